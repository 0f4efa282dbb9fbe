/*
 * Backs a list of users with follow buttons. Each row shows a head image, a nickname and a
 * follow-state icon. Tapping the icon follows or unfollows that user through the inherited post
 * method, or opens a register/login dialog when no user id is stored. The caller must set both the
 * list (setClist) and the row count (setCustomersize), since getCount reports only customersize
 * while getView indexes clist. A tap records its row in positonint, and onSuccess(JSONObject)
 * writes the server's returned relation back into that row and redraws the list.
 */
package com.obrolix.android_fundfriend.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.activity.ExtendsBaseAdapter;
import com.obrolix.android_fundfriend.activity.LoginActivity;
import com.obrolix.android_fundfriend.activity.MyApplication;
import com.obrolix.android_fundfriend.activity.RegisterActivity;
import com.obrolix.android_fundfriend.imagedownload.AsynImageLoader;
import com.obrolix.android_fundfriend.imagedownload.ImageDownloader;
import com.obrolix.android_fundfriend.imagedownload.OnImageDownload;
import com.obrolix.android_fundfriend.model.AboutCustomerData;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutCustomerAdapter extends ExtendsBaseAdapter {
    private Context scontext;
    private LayoutInflater inflater;
    private List<AboutCustomerData> clist;
    private SharedPreferences setting = null;
    public String userid;
    public String userAuthStr;
    public Dialog logindialog;
    private int backdatetype = 0;
    /**
     * This is the row count reported by getCount. It is set separately from clist and must not
     * exceed clist.size(), or getView indexes past the end of the list.
     */
    private int customersize;
    /**
     * Holds the row of the last tapped follow icon. onSuccess updates this row, so a second tap
     * before the first reply arrives redirects that reply to the newer row.
     */
    private int positonint = 0;
    private ImageDownloader mDownloader;
    private ListView listview;
    private AsynImageLoader asynImageLoader;

    /**
     * The context must be an Activity, because getView and showlogindialog cast it to one.
     */
    public AboutCustomerAdapter(Context context, ListView listview) {
        scontext = context;
        inflater = LayoutInflater.from(scontext);
        setting = scontext.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
        this.listview = listview;
    }


    @Override
    public int getCount() {
        return customersize;
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        final ViewHolder viewholder;
        // A new row inflates its views once and keeps them in a ViewHolder tag; a recycled row
        // reuses them.
        if (v == null) {
            viewholder = new ViewHolder();
            v = inflater.inflate(R.layout.list_itemcustomer, null);
            viewholder.imge = (ImageView) v.findViewById(R.id.tv_customerimg);
            viewholder.text2 = (TextView) v.findViewById(R.id.tv_customerstr);
            viewholder.text3 = (ImageView) v.findViewById(R.id.tv_selectimg);
            viewholder.ln_long = (ImageView) v.findViewById(R.id.ln_long);
            viewholder.ln_short = (ImageView) v.findViewById(R.id.ln_short);
            v.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) v.getTag();
        }
        final AboutCustomerData data = clist.get(position);
        final String url = data.getHeadimgurl();
        final String isfollow = data.getIs_follow();
        final String fuserid = data.getUser_id();
        String nickname = data.getNickname();
        if (url != null && !url.equals("")) {
            // The URL tag is how the download callback finds this ImageView later, even after the
            // row has been recycled.
            viewholder.imge.setTag(url);
            if (mDownloader == null) {
                mDownloader = new ImageDownloader();
            }
            // The placeholder appears first so a recycled row does not keep showing the previous
            // user's head while the download runs.
            viewholder.imge.setImageResource(R.mipmap.other_head);
            mDownloader.imageDownload(url, viewholder.imge, "/fundfriend",
                    (Activity) scontext, new OnImageDownload() {
                        @Override
                        public void onDownloadSucc(Bitmap bitmap, String c_url, ImageView mimageView) {
                            // The lookup by URL returns null when the row has since been rebound
                            // to another user, so a late image lands only in a view still waiting
                            // for it. Clearing the tag afterwards stops later lookups for the same
                            // URL from matching this view.
                            ImageView imageView = (ImageView) listview.findViewWithTag(c_url);
                            if (imageView != null) {
                                imageView.setImageBitmap(bitmap);
                                imageView.setTag("");
                            }
                        }
                    }, data.getUser_id(), Util.isHeadpic);

        } else {
            // A blank tag stops a pending download for this row's earlier URL from finding this
            // view.
            viewholder.imge.setTag("");
            viewholder.imge.setImageResource(R.mipmap.other_head);
        }
        // Maps the follow state to an icon: "0" shows add-follow, "2" shows followed and "3" shows
        // mutual follow. Any other value leaves whatever icon the recycled row had.
        if (isfollow.equals("0")) {
            viewholder.text3.setImageResource(R.mipmap.add_attention);
        } else if (isfollow.equals("2")) {
            viewholder.text3.setImageResource(R.mipmap.attention);
        } else if (isfollow.equals("3")) {
            viewholder.text3.setImageResource(R.mipmap.together_attention);
        }
        viewholder.text3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the row so onSuccess knows which item's state to update.
                positonint = position;
                userid = setting.getString("user_id", null);
                // A stored user id counts as logged in; without one the login dialog is shown
                // instead.
                if (userid != null) {
                    // Only state "0" sends a follow, and every other state sends an unfollow.
                    // Following oneself is refused only on the follow path.
                    if (isfollow.equals("0")) {
                        if (fuserid.equals(userid)) {
                            Toast.makeText(scontext, "不能关注自己", Toast.LENGTH_SHORT).show();
                        } else {
                            addfollow(fuserid);
                        }
                    } else {
                        unfollow(fuserid);
                    }
                } else {
                    // The first listener handles the register button and the second handles the
                    // login text; each one dismisses the dialog after starting its screen.
                    showlogindialog(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(scontext, RegisterActivity.class);
                            scontext.startActivity(intent);
                            dismisslogindialog();
                        }

                    }, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(scontext, LoginActivity.class);
                            intent.putExtra("bWhatsnewAct", false);
                            MyApplication.getInstance().setMustRed(6);
                            scontext.startActivity(intent);
                            dismisslogindialog();
                        }
                    });
                }
            }
        });
        // The last row uses the long divider and every other row uses the short one. For example,
        // with customersize 5, only position 4 gets the long divider.
        if (position == customersize - 1) {
            viewholder.ln_long.setVisibility(View.VISIBLE);
            viewholder.ln_short.setVisibility(View.GONE);
        } else {
            viewholder.ln_long.setVisibility(View.GONE);
            viewholder.ln_short.setVisibility(View.VISIBLE);
        }

        viewholder.text2.setText(nickname);

        return v;
    }

    // 关注
    private void addfollow(String fuserId) {
        // The credentials are read fresh from preferences at send time, so a login made after the
        // adapter was built is used.
        backdatetype = 1;
        userid = setting.getString("user_id", null);
        userAuthStr = setting.getString("userAuthStr", null);
        RequestParams parms = new RequestParams();
        parms.put("fuserId", fuserId);
        parms.put("userId", userid);
        parms.put("userAuthStr", userAuthStr);
        post("/relate/follow", parms, false);
    }

    // 取消关注
    private void unfollow(String fuserId) {
        backdatetype = 2;
        userid = setting.getString("user_id", null);
        userAuthStr = setting.getString("userAuthStr", null);
        RequestParams parms = new RequestParams();
        parms.put("fuserId", fuserId);
        parms.put("userId", userid);
        parms.put("userAuthStr", userAuthStr);
        post("/relate/unfollow", parms, false);
    }

    @Override
    public void onFailure(String erro) {
        super.onFailure(erro);
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        System.out.println("aboutcustomer======:" + response.toString());
        try {
            // A missing "code", "message" or "data" throws into the catch, so no toast appears.
            int code = response.getInt("code");
            String message = response.getString("message");
            JSONObject data = response.getJSONObject("data");
            if (code == 100) {
                // On success, the server's relation replaces the tapped row's is_follow and the
                // list redraws. A relation of "0" means the user is now unfollowed.
                JSONObject jsresult = data.getJSONObject("result");
                String relation = jsresult.getString("relation");
                clist.get(positonint).setIs_follow(relation);
                notifyDataSetChanged();
                if (relation.equals("0")) {
                    Toast.makeText(scontext, "取消关注成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(scontext, "关注成功", Toast.LENGTH_SHORT).show();
                }
            } else {
                // the state is unchanged: "0" means a follow attempt failed
                if (clist.get(positonint).getIs_follow().equals("0")) {
                    Toast.makeText(scontext, "关注失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(scontext, "取消关注失败", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(JSONArray response) {
        super.onSuccess(response);
    }

    public List<AboutCustomerData> getClist() {
        return clist;
    }

    /**
     * The list is stored as given, not copied, so changes the caller makes later show up in the
     * rows.
     */
    public void setClist(List<AboutCustomerData> clist) {
        this.clist = clist;
    }

    /**
     * Holds a row's views as its tag, so a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView text1;
        TextView text2;
        ImageView text3;
        ImageView imge;
        ImageView ln_long;
        ImageView ln_short;
    }

    // 显示dialog
    public void showlogindialog(OnClickListener listenerregister, OnClickListener listenerlogin) {
        // The dialog uses the adapter's Activity context with the paySearch style.
        Activity view = (Activity) scontext;
        if (view != null) {
            logindialog = new Dialog(view, R.style.paySearch);
        } else {
            logindialog = new Dialog(scontext, R.style.paySearch);
        }
        logindialog.setContentView(R.layout.dialog_login);
        LinearLayout btn_close = (LinearLayout) logindialog.findViewById(R.id.btn_close);
        Button btn_register = (Button) logindialog.findViewById(R.id.btn_register);
        TextView tv_login = (TextView) logindialog.findViewById(R.id.tv_login);
        btn_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismisslogindialog();
            }
        });
        btn_register.setOnClickListener(listenerregister);
        tv_login.setOnClickListener(listenerlogin);
        // Not cancelable, so the back key leaves the dialog open; only the close, register or
        // login controls dismiss it.
        logindialog.setCancelable(false);
        logindialog.show();
    }

    // 消除dialog
    public void dismisslogindialog() {
        // Nulling the field makes a repeated dismiss do nothing.
        if (logindialog != null) {
            logindialog.cancel();
            logindialog = null;
        }
    }

    public int getCustomersize() {
        return customersize;
    }

    /**
     * Sets the row count getCount reports; it must be kept in step with the list passed to
     * setClist.
     */
    public void setCustomersize(int customersize) {
        this.customersize = customersize;
    }
}
