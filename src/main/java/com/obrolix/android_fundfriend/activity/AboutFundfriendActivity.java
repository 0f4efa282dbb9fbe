/*
 * Shows an about screen with a version string, several contact fields and links, and lets the user
 * copy a field, place a call, share an invite, or open an agreement page. initView inflates the
 * layout and binds every view, and initListener then routes taps to onClick and long presses on
 * the contact fields to onLongClick. A long press reveals that field's copy label and highlights
 * the field. Tapping the label copies the field's text through onClickCopy, while tapping the
 * ln_click area hides every label and resets the backgrounds. The color and colorc fields carry
 * the background values between the two handlers.
 */
package com.obrolix.android_fundfriend.activity;

import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.util.Constant;
import com.obrolix.android_fundfriend.util.Util;

public class AboutFundfriendActivity extends ActivityTheme implements View.OnLongClickListener {

    private EditText tv_website;

    private TextView tv_title;

    private TextView tv_version1;

    private EditText tv_service_e;

    private EditText tv_qq;

    private EditText tv_url;

    private TextView tv_ip;

    private EditText tv_weixin;

    private EditText tv_call;

    private TextView tv_service_ecopy;

    private TextView tv_qqcopy;

    private TextView tv_urlcopy;

    private TextView tv_weixincopy;

    private TextView tv_callcopy;

    private LinearLayout ll_agreement;

    private LinearLayout ll_invit;

    private Button btn_titleleft;

    /**
     * Background given to the highlighted field. It is assigned at the start of every onClick, so
     * it holds the int default 0 until the first tap.
     */
    private int color;

    /**
     * Background given to the fields that are not highlighted. It is set in onClick from the same
     * theme lookup as color.
     */
    private int colorc;
    private LinearLayout ln_click;

    @Override
    public void initView()
    {
        super.initView();
        // Must come before the lookups below, because findViewById returns null until a layout is
        // set.
        setContentView(R.layout.activity_about_fundfriend);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_version1 = (TextView) findViewById(R.id.tv_version1);
        tv_call = (EditText) findViewById(R.id.tv_call);
        tv_service_e = (EditText) findViewById(R.id.tv_service_e);
        tv_website = (EditText) findViewById(R.id.tv_website);
        tv_qq = (EditText) findViewById(R.id.tv_qq);
        // Looked up by the same id as tv_website, so tv_url and tv_website refer to one view. This
        // is why onLongClick handles the URL field under R.id.tv_website.
        tv_url = (EditText) findViewById(R.id.tv_website);   //网址
        tv_weixin = (EditText) findViewById(R.id.tv_weixin);
        tv_ip = (TextView) findViewById(R.id.tv_ip);
        tv_service_ecopy = (TextView) findViewById(R.id.tv_service_ecopy);
        tv_qqcopy = (TextView) findViewById(R.id.tv_qqcopy);
        tv_urlcopy = (TextView) findViewById(R.id.tv_urlcopy);
        tv_weixincopy = (TextView) findViewById(R.id.tv_weixincopy);
        tv_callcopy = (TextView) findViewById(R.id.tv_callcopy);

        // Wraps a string resource in HTML for Html.fromHtml. tv_ip also serves as the tap target
        // that opens the agreement page.
        String html = "<html><body><font color=\\\"#aabb00\\\">" + getResources().getString(R.string.aboutfundfriend) +"</body></html>";
        tv_ip.setText(Html.fromHtml(html));
        btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
        // The back button is shown explicitly; its tap finishes the activity in onClick.
        btn_titleleft.setVisibility(View.VISIBLE);
        ll_agreement = (LinearLayout) findViewById(R.id.ll_agreement);
        ll_invit = (LinearLayout) findViewById(R.id.ll_invit);
        ln_click = (LinearLayout) findViewById(R.id.ln_click);

        String myversion = Util.getClientVersion(AboutFundfriendActivity.this);
        tv_title.setText(getResources().getString(R.string.tv_aboutfundfriend));
        // For example, a version string of 3.3.2 is shown as V3.3.2.
        tv_version1.setText("V"+myversion);
    }

    @Override
    public void initListener()
    {
        super.initListener();
        btn_titleleft.setOnClickListener(this);
        // tv_call gets both a tap (place a call) and a long press (show its copy label). The other
        // contact fields get only long presses.
        tv_call.setOnClickListener(this);
        tv_call.setOnLongClickListener(this);
        tv_service_e.setOnLongClickListener(this);
        tv_qq.setOnLongClickListener(this);
        tv_url.setOnLongClickListener(this);
        tv_weixin.setOnLongClickListener(this);
        tv_ip.setOnClickListener(this);
        // Each copy label copies its own field when tapped. The labels stay hidden until a long
        // press reveals one.
        tv_callcopy.setOnClickListener(this);
        tv_service_ecopy.setOnClickListener(this);
        tv_qqcopy.setOnClickListener(this);
        tv_urlcopy.setOnClickListener(this);
        tv_weixincopy.setOnClickListener(this);
        // Tapping the surrounding area dismisses any copy label that is showing.
        ln_click.setOnClickListener(this);
        ll_invit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Base handling runs first. Both background values are then refreshed from the same theme
        // lookup before any case uses them.
        super.onClick(v);
        color = ActivityTheme.getColor(this,"transparency");
        colorc = ActivityTheme.getColor(this,"transparency");
        switch (v.getId())
        {

            // Hides all five copy labels and gives every field the colorc background, undoing
            // whatever onLongClick last showed.
            case R.id.ln_click:
                tv_call.setBackgroundColor(color);
                tv_callcopy.setVisibility(View.INVISIBLE);
                tv_service_ecopy.setVisibility(View.INVISIBLE);
                tv_qqcopy.setVisibility(View.INVISIBLE);
                tv_urlcopy.setVisibility(View.INVISIBLE);
                tv_weixincopy.setVisibility(View.INVISIBLE);
                tv_call.setBackgroundColor(colorc);
                tv_service_e.setBackgroundColor(colorc);
                tv_qq.setBackgroundColor(colorc);
                tv_url.setBackgroundColor(colorc);
                tv_weixin.setBackgroundColor(colorc);

                break;
            case R.id.ll_invit:  //邀请好友
                String content="买基金，有人帮，与达人共享财富盛宴，点击注册";
                // The share link comes from the invite_url extra of the intent that started this
                // screen. It is null if the caller did not supply that extra.
                String  invit_url = getIntent().getStringExtra("invite_url");

                showShare(getResources().getString(R.string.tv_showinvisite),content,invit_url);

                // After the share call, the same reset as in the ln_click case runs.
                tv_call.setBackgroundColor(color);
                tv_callcopy.setVisibility(View.INVISIBLE);
                tv_service_ecopy.setVisibility(View.INVISIBLE);
                tv_qqcopy.setVisibility(View.INVISIBLE);
                tv_urlcopy.setVisibility(View.INVISIBLE);
                tv_weixincopy.setVisibility(View.INVISIBLE);
                tv_call.setBackgroundColor(colorc);
                tv_service_e.setBackgroundColor(colorc);
                tv_qq.setBackgroundColor(colorc);
                tv_url.setBackgroundColor(colorc);
                tv_weixin.setBackgroundColor(colorc);

                break;
            case R.id.tv_qqcopy:
                // Each copy case copies its field's current text, hides that field's label and
                // sets the field's background to color. Only the tv_weixin case trims whitespace
                // before copying.
                onClickCopy(tv_qq.getText().toString());
                tv_qqcopy.setVisibility(View.INVISIBLE);
                tv_qq.setBackgroundColor(color);
                break;
            case R.id.tv_weixincopy:
                onClickCopy(tv_weixin.getText().toString().trim());   //客服微信
                tv_weixincopy.setVisibility(View.INVISIBLE);
                tv_weixin.setBackgroundColor(color);
                break;
            case R.id.tv_service_ecopy:
                onClickCopy(tv_service_e.getText().toString());
                tv_service_ecopy.setVisibility(View.INVISIBLE);
                tv_service_e.setBackgroundColor(color);
                break;
            case R.id.tv_urlcopy:
                onClickCopy(tv_url.getText().toString());
                tv_urlcopy.setVisibility(View.INVISIBLE);
                tv_url.setBackgroundColor(color);
                break;

            case R.id.tv_callcopy:
                onClickCopy(tv_call.getText().toString());
                tv_callcopy.setVisibility(View.INVISIBLE);
                tv_call.setBackgroundColor(color);
                break;
            case R.id.tv_call:
                PackageManager localPackageManager = getPackageManager();
                // checkPermission reports whether this package holds CALL_PHONE. Only when it is
                // granted is the hard-coded number dialled directly with ACTION_CALL. Otherwise
                // Util.Perssion is called with 2.
                int i = localPackageManager.checkPermission("android.permission.CALL_PHONE", getPackageName());
                if (i == PackageManager.PERMISSION_GRANTED)
                {
                    String phone = "4000000000";
                    Intent intent1 = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone.trim()));
                    startActivity(intent1);
                } else
                {
                    Util.Perssion(AboutFundfriendActivity.this, 2);
                }
                break;
            case R.id.tv_ip:
                Intent intent2 = new Intent(this, H5PageActivity.class);
                // Opens H5PageActivity on the Agreement path under Constant.H5URI, with a title
                // from a string resource, an empty POST extra and PYTE set to 0.
                String payUrl=Constant.H5URI+"/Wx/Agreement";
                intent2.putExtra("TITLE", getResources().getString(R.string.tv_fundcustormer));
                intent2.putExtra("URL", payUrl);
                intent2.putExtra("POST", "");
                intent2.putExtra("PYTE", 0);
                startActivity(intent2);
                break;


            case R.id.btn_titleleft:
                // Clears the shared static ActivityTheme.bnetwork flag before closing this screen.
                ActivityTheme.bnetwork = false;
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * Each case shows only the pressed field's copy label, gives that field color and gives the
     * other four fields colorc, so at most one label shows after any long press. Until the first
     * onClick runs, both values are still 0.
     */
    @Override
    public boolean onLongClick(View v)
    {
        int id = v.getId();
        tv_call.getText().toString().length();

        switch (id)
        {
            case R.id.tv_service_e:
                tv_service_ecopy.setVisibility(View.VISIBLE);
                tv_callcopy.setVisibility(View.INVISIBLE);
                tv_qqcopy.setVisibility(View.INVISIBLE);
                tv_urlcopy.setVisibility(View.INVISIBLE);
                tv_weixincopy.setVisibility(View.INVISIBLE);

                tv_call.setBackgroundColor(colorc);
                tv_service_e.setBackgroundColor(color);
                tv_qq.setBackgroundColor(colorc);
                tv_url.setBackgroundColor(colorc);
                tv_weixin.setBackgroundColor(colorc);

                break;
            case R.id.tv_qq:
                tv_qqcopy.setVisibility(View.VISIBLE);
                tv_callcopy.setVisibility(View.INVISIBLE);
                tv_service_ecopy.setVisibility(View.INVISIBLE);
                tv_urlcopy.setVisibility(View.INVISIBLE);
                tv_weixincopy.setVisibility(View.INVISIBLE);
                tv_call.setBackgroundColor(colorc);
                tv_service_e.setBackgroundColor(colorc);
                tv_qq.setBackgroundColor(color);
                tv_url.setBackgroundColor(colorc);
                tv_weixin.setBackgroundColor(colorc);
                break;
            // tv_url was bound to this id, so this case serves the URL field.
            case R.id.tv_website:
                tv_urlcopy.setVisibility(View.VISIBLE);
                tv_callcopy.setVisibility(View.INVISIBLE);
                tv_service_ecopy.setVisibility(View.INVISIBLE);
                tv_qqcopy.setVisibility(View.INVISIBLE);
                tv_weixincopy.setVisibility(View.INVISIBLE);
                tv_call.setBackgroundColor(colorc);
                tv_service_e.setBackgroundColor(colorc);
                tv_qq.setBackgroundColor(colorc);
                tv_url.setBackgroundColor(color);
                tv_weixin.setBackgroundColor(colorc);
                break;
            case R.id.tv_weixin:
                tv_weixincopy.setVisibility(View.VISIBLE);
                tv_callcopy.setVisibility(View.INVISIBLE);
                tv_service_ecopy.setVisibility(View.INVISIBLE);
                tv_qqcopy.setVisibility(View.INVISIBLE);
                tv_urlcopy.setVisibility(View.INVISIBLE);
                tv_call.setBackgroundColor(colorc);
                tv_service_e.setBackgroundColor(colorc);
                tv_qq.setBackgroundColor(colorc);
                tv_url.setBackgroundColor(colorc);
                tv_weixin.setBackgroundColor(color);
                break;
            case R.id.tv_call:
                tv_call.setBackgroundColor(color);
                tv_callcopy.setVisibility(View.VISIBLE);
                tv_service_ecopy.setVisibility(View.INVISIBLE);
                tv_qqcopy.setVisibility(View.INVISIBLE);
                tv_urlcopy.setVisibility(View.INVISIBLE);
                tv_weixincopy.setVisibility(View.INVISIBLE);
                tv_call.setBackgroundColor(color);
                tv_service_e.setBackgroundColor(colorc);
                tv_qq.setBackgroundColor(colorc);
                tv_url.setBackgroundColor(colorc);
                tv_weixin.setBackgroundColor(colorc);
                break;
            default:
                break;
        }

        // Returning false tells the framework that the long press was not consumed.
        return false;
    }

    @TargetApi(11)
    public void onClickCopy(String tv)
    {
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cm.setText(tv);
        Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show();

    }


}
