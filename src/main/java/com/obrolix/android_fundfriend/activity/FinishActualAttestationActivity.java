/*
 * Shows the results of a finished real-name verification: user name, ID number, bank name and card
 * number, all read from the starting intent's extras. The back button clears the inherited
 * bnetwork flag and closes the screen.
 */
package com.obrolix.android_fundfriend.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;

public class FinishActualAttestationActivity extends ActivityTheme {
    private Button btn_titleleft;
    private TextView tv_title;
    private String user_name;
    private String bank_name;
    private String id_number;
    private String card_no;

    private TextView tv_actualname;
    private TextView tv_idnumber;
    private TextView tv_bankname;
    private TextView tv_bankcark;

    private RelativeLayout ln_intotransaction;

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_finishactualattestation);
        btn_titleleft=(Button)findViewById(R.id.btn_titleleft);
        tv_title=(TextView)findViewById(R.id.tv_title);
        btn_titleleft.setVisibility(View.VISIBLE);
        tv_title.setText("实名认证");

        // getExtras() is used without a null check, so the starting Intent must carry extras. A
        // key that is missing from them gives a null string and an empty text field.
        user_name=getIntent().getExtras().getString("user_name");
        bank_name=getIntent().getExtras().getString("bank_name");
        id_number=getIntent().getExtras().getString("id_number");
        card_no= getIntent().getExtras().getString("card_no");

        tv_actualname=(TextView)findViewById(R.id.tv_actualname);
        tv_idnumber=(TextView)findViewById(R.id.tv_idnumber);
        tv_bankname=(TextView)findViewById(R.id.tv_bankname);
        tv_bankcark=(TextView)findViewById(R.id.tv_bankcark);
        ln_intotransaction=(RelativeLayout) findViewById(R.id.ln_intotransaction);

        tv_actualname.setText(user_name);
        tv_idnumber.setText(id_number);
        tv_bankname.setText(bank_name);
        tv_bankcark.setText(card_no);

    }

    @Override
    public void initListener() {
        super.initListener();
        btn_titleleft.setOnClickListener(this);
        // The switch in onClick handles only the back button, so clicks on ln_intotransaction
        // reach only super.onClick.
        ln_intotransaction.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id=view.getId();
        switch (id){
            case R.id.btn_titleleft:
                // bnetwork is set before finish so the flag is cleared by the time the activity
                // closes.
                bnetwork=false;
                finish();
                break;
            default:
                break;
        }
    }
}
