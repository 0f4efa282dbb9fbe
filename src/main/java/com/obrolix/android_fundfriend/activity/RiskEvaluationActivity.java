/*
 * Walks the user through the risk questionnaire one question at a time and posts the collected
 * answers for scoring. initView loads the question list through Util.getQuestionAndAnswer into the
 * shared Util.questionAndAnswer, and setview renders the entry at questionNo and clears any
 * previous selection. Row clicks record a choice in ichoose; the next button appends it to
 * scoreStr and moves on, but at index 10 it sends scoreStr to /userassets/fraction instead. The
 * back button trims scoreStr to undo the previous answer. A code-100 reply stores the risk level
 * in preferences and hands the level and description to RiskEvaluationResultActivity.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:风险测试题
 */
public class RiskEvaluationActivity extends ActivityTheme {

	private Button btn_titleleft;
	private TextView tv_titleright;
	private TextView tv_title;
	private LinearLayout ln_riskone;
	private LinearLayout ln_risktwo;
	private LinearLayout ln_riskthree;
	private LinearLayout ln_riskfour;
	private LinearLayout ln_riskfive;
    private Button btn_riskone;
    private TextView tv_subhead,tv_firstqst,tv_secondqst,tv_thirdqst,tv_fourthqst,tv_fivethqst;
    private CheckBox rdb_selectone,rdb_selecttwo,rdb_selectthree,rdb_selectfour,rdb_selectfive;
    /**
     * Option maps of the question on screen, each read by its "option" key; replaced on every
     * setview call.
     */
    private ArrayList<HashMap> answer;
    
	/**
	 * ichoose is the picked option number from 1 to 5, or -1 while nothing is picked; questionNo
	 * is the zero-based index into Util.questionAndAnswer, and index 10 is the question whose
	 * answer triggers submission.
	 */
	private int score=0,ichoose=-1,questionNo=0;
	public String userAuthStr,userid;
	/**
	 * Answers for completed questions as "n," pairs, e.g. "1,3,2,"; the answer to index 10 is
	 * appended without a trailing comma just before submission. Since each choice is a single
	 * digit, every earlier entry is exactly two characters long, which the back button relies on.
	 */
	private String scoreStr="";//分数字符串
	private SharedPreferences setting = null;
	/**
	 * bseed records that the final answer is already in scoreStr, so a resubmission or going back
	 * doesn't append or strip it twice; bclick is false while a submit request is outstanding.
	 */
	private boolean bseed=false,bclick=true;
	public static RiskEvaluationActivity appraisal = null;

	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_riskevaluation);
		// Credentials read at submit time come from this preferences file, and the returned risk
		// level is written back to it.
		setting = getSharedPreferences("LoginMessage", MODE_PRIVATE);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_titleright = (TextView) findViewById(R.id.tv_titleright);
		tv_titleright.setText("退出");
		tv_titleright.setVisibility(View.VISIBLE);
		tv_title.setText(getResources().getString(R.string.tv_risktitle));
		btn_titleleft = (Button) findViewById(R.id.btn_titleleft);
		btn_titleleft.setVisibility(View.VISIBLE);
		ln_riskone=(LinearLayout) findViewById(R.id.ln_riskone);
		ln_risktwo=(LinearLayout) findViewById(R.id.ln_risktwo);
		ln_riskthree=(LinearLayout) findViewById(R.id.ln_riskthree);
		ln_riskfour=(LinearLayout) findViewById(R.id.ln_riskfour);
		ln_riskfive=(LinearLayout) findViewById(R.id.ln_riskfive);
		btn_riskone=(Button) findViewById(R.id.btn_riskone);
		btn_riskone.setText(getResources().getString(R.string.tv_nextqst));
		tv_subhead=(TextView) findViewById(R.id.tv_subhead);
		tv_firstqst=(TextView) findViewById(R.id.tv_firstqst);
		tv_secondqst=(TextView) findViewById(R.id.tv_secondqst);
		tv_thirdqst=(TextView) findViewById(R.id.tv_thirdqst);
		tv_fourthqst=(TextView) findViewById(R.id.tv_fourthqst);
		tv_fivethqst=(TextView) findViewById(R.id.tv_fivethqst);
		rdb_selectone=(CheckBox) findViewById(R.id.rdb_selectone);
		rdb_selecttwo=(CheckBox) findViewById(R.id.rdb_selecttwo);
		rdb_selectthree=(CheckBox) findViewById(R.id.rdb_selecthree);
		rdb_selectfour=(CheckBox) findViewById(R.id.rdb_selectfour);
		rdb_selectfive=(CheckBox) findViewById(R.id.rdb_selectfive);
		// The boxes only mirror the state; taps go to the surrounding rows, which keep exactly one
		// box checked at a time.
		rdb_selectone.setClickable(false);
		rdb_selecttwo.setClickable(false);
		rdb_selectthree.setClickable(false);
		rdb_selectfour.setClickable(false);
		rdb_selectfive.setClickable(false);
		
		// The question list has to be loaded before setview, which indexes into it directly.
		Util.getQuestionAndAnswer(this);
		System.out.println("&&&&==="+ Util.questionAndAnswer.toString());
		setview(questionNo);
	}
	
	@Override
	public void initListener() {
		super.initListener();
		btn_titleleft.setOnClickListener(this);
		btn_riskone.setOnClickListener(this);
		ln_riskone.setOnClickListener(this);
		ln_risktwo.setOnClickListener(this);
		ln_riskthree.setOnClickListener(this);
		ln_riskfour.setOnClickListener(this);
		ln_riskfive.setOnClickListener(this);
		tv_titleright.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		
		case R.id.btn_titleleft://返回
			if(questionNo>0){//返回上一题
				if(bseed)//已追加的最后一题答案没有逗号，先去掉
					scoreStr=scoreStr.substring(0, scoreStr.length()-1);
				bseed=false;
				bclick=true;
				// Drops the previous question's "n," entry. Example: at index 10 after a failed
				// submit, "1,2,...,4,3" loses "3" above and then "4," here, leaving answers for
				// indices 0 to 8 while questionNo goes back to 9.
				scoreStr=scoreStr.substring(0, scoreStr.length()-2);
				System.out.println("scoreStr=="+scoreStr);
				questionNo--;
				setview(questionNo);
				break;
			}

			// On the first question, back leaves the questionnaire entirely.
			bnetwork=false;
			MyApplication.getInstance().setIsstep(-1);//重置引导界面
			finish();
			break;
		case R.id.tv_titleright://退出
			finish();
			break;
		case R.id.ln_riskone:
			// Each row handler checks its own box, clears the other four and sets ichoose to the
			// row's position, 1 for the first row through 5 for the fifth.
			rdb_selectone.setChecked(true);
			rdb_selecttwo.setChecked(false);
			rdb_selectthree.setChecked(false);
			rdb_selectfour.setChecked(false);
			rdb_selectfive.setChecked(false);
			ichoose=1;
			break;
		case R.id.ln_risktwo:
			rdb_selectone.setChecked(false);
			rdb_selecttwo.setChecked(true);
			rdb_selectthree.setChecked(false);
			rdb_selectfour.setChecked(false);
			rdb_selectfive.setChecked(false);
			ichoose=2;
			break;
		case R.id.ln_riskthree:
			rdb_selectone.setChecked(false);
			rdb_selecttwo.setChecked(false);
			rdb_selectthree.setChecked(true);
			rdb_selectfour.setChecked(false);
			rdb_selectfive.setChecked(false);
			ichoose=3;
			break;
		case R.id.ln_riskfour:
			rdb_selectone.setChecked(false);
			rdb_selecttwo.setChecked(false);
			rdb_selectthree.setChecked(false);
			rdb_selectfour.setChecked(true);
			rdb_selectfive.setChecked(false);
			ichoose=4;
			break;
		case R.id.ln_riskfive:
			rdb_selectone.setChecked(false);
			rdb_selecttwo.setChecked(false);
			rdb_selectthree.setChecked(false);
			rdb_selectfour.setChecked(false);
			rdb_selectfive.setChecked(true);
			ichoose=5;
			break;
		case R.id.btn_riskone:
			if(ichoose==-1){//未选择答案
				Toast.makeText(this, "您还未选择答案，请选择", Toast.LENGTH_SHORT).show();
				break;
			}
			// Index 10 is the last question asked; submission happens only once an answer is
			// picked for it.
			if(questionNo==10){
				// bclick blocks a second post while one is pending. onSuccess sets it back to true
				// when the server returns a code other than 100, and onFailure does too, so the
				// user can submit again.
				if(bclick){//防止重复提交
					bclick=false;
					if(!bseed){//最后一题的答案只追加一次
						bseed=true;
						scoreStr+=(ichoose);
					}
					System.out.println("scoreStr==="+scoreStr);
					// Credentials are re-read from preferences on each submit; a missing key
					// yields null.
					userid=setting.getString("user_id", null);
					userAuthStr=setting.getString("userAuthStr", null);
					RequestParams parms = new RequestParams();
					parms.put("userAuthStr", userAuthStr);
					parms.put("userId", userid);
					parms.put("answerText", scoreStr);
					post("/userassets/fraction", parms ,true);
				}
			}else{
				// Example: choosing the second option turns "1," into "1,2," and advances to the
				// next index.
				scoreStr+=(ichoose+",");
				questionNo++;
				setview(questionNo);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 问题选择的答案
	 * @param No
	 */
	private void setview(int No) {		
		// The heading is the question's "number" value followed by its text; the cast expects
		// "number" to hold a String.
		String question=(String)Util.questionAndAnswer.get(No).get("number")+Util.questionAndAnswer.get(No).get("question");
		answer=(ArrayList<HashMap>) Util.questionAndAnswer.get(No).get("options");
		tv_subhead.setText(question);
		tv_firstqst.setText(answer.get(0).get("option").toString());
		tv_secondqst.setText(answer.get(1).get("option").toString());
		tv_thirdqst.setText(answer.get(2).get("option").toString());
		// Rows four and five appear only when the question has enough options: more than four
		// shows both, exactly four shows row four, and three hides both. At least three options
		// are needed, and any beyond the fifth are not shown.
		if(answer.size()>4){
			tv_fourthqst.setText(answer.get(3).get("option").toString());
			tv_fivethqst.setText(answer.get(4).get("option").toString());
			ln_riskfour.setVisibility(View.VISIBLE);
			ln_riskfive.setVisibility(View.VISIBLE);
		}else if(answer.size()>3){
			tv_fourthqst.setText(answer.get(3).get("option").toString());
			ln_riskfour.setVisibility(View.VISIBLE);
			ln_riskfive.setVisibility(View.GONE);
		}else{
			ln_riskfour.setVisibility(View.GONE);
			ln_riskfive.setVisibility(View.GONE);
		}
		// Clearing the boxes and ichoose forces a fresh choice on every question, including one
		// revisited with the back button.
		rdb_selectone.setChecked(false);
		rdb_selecttwo.setChecked(false);
		rdb_selectthree.setChecked(false);
		rdb_selectfour.setChecked(false);
		rdb_selectfive.setChecked(false);
		ichoose=-1;
		// Reads the field questionNo, which every caller passes in as No.
		if(questionNo==10)
			btn_riskone.setText("获取风险评测结果");
		else
			btn_riskone.setText("下一题");
 	}
	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);		
		try {
			int code = response.getInt("code");
			String message = response.getString("message");
			// Example: riskLevel 2 is stored as the string "2" under risk_level and passed as an
			// int extra; type 0 tells the result screen to use these extras instead of querying
			// the server.
			if (code == 100) {// 获取数据成功
				JSONObject data = response.getJSONObject("data");
				JSONObject result = data.getJSONObject("result");
				System.out.println("data==="+data.toString());
				int level=result.getInt("riskLevel");
				SharedPreferences.Editor edit = setting.edit();
				edit.putString("risk_level", level+"");
				edit.commit();				
				String riskDesc=result.getString("riskDesc");
				Intent intent=new Intent(RiskEvaluationActivity.this,RiskEvaluationResultActivity.class);
				intent.putExtra("level", level);
				intent.putExtra("riskDesc", riskDesc);
				intent.putExtra("type", 0);
				startActivity(intent);
				// Finishing here means that once the result screen ends, the user returns past the
				// questionnaire.
				finish();
			} else {// 获取数据失败
				bclick=true;
				Toast.makeText(RiskEvaluationActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
  	}

	@Override
	public void onFailure(String erro) {
		super.onFailure(erro);		
		bclick=true;
	}
}
