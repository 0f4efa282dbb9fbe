/*
 * Builds a row-based grid of up to six amount tags from a list of amount strings and, when a tag
 * is tapped, writes that amount into a linked input and highlights the tag. The constructor that
 * takes a list, an input and a parent layout stores them and then calls initColor. initColor loads
 * the colors, inflates the tag layout, finds the tag views and calls showTargs to label and show
 * them, and the constructor adds the result to the parent. Tag taps call clickTarge, which fills
 * the input through clickText and recolors all six tags. List index i supplies both the label of
 * tag i+1 and the value written when that tag is tapped.
 */
package com.obrolix.android_fundfriend.wrap;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.util.Util;

import java.util.List;

public class RechargeTable extends LinearLayout implements View.OnClickListener {


    @Override
    protected void onDraw(Canvas canvas) {
        // Each draw pass also runs initColor, which reloads the four colors and inflates the tag
        // layout again, reassigning every tag and row field.
        super.onDraw(canvas);

        initColor();
    }

    /**
     * Filled by initColor from the inflated layout; tag n shows list entry n-1, and clickTarge(n)
     * selects it.
     */
    private TextView tv_tag1,tv_tag2,tv_tag3,tv_tag4,tv_tag5,tv_tag6;
    /**
     * Two rows of tags: tags 1-3 are in the first row and tags 4-6 in the second, as showTargs
     * reveals the second row only for four or more entries.
     */
    private LinearLayout ln_targs,ln_targ2;

    /**
     * Input that clickText writes the raw amount string into; clickTarge passes this field, so
     * replacing it through the setter changes where later taps write.
     */
    private EditText edt_rechange;
    /**
     * Background color of unselected tags; clickTarge pairs it with color_grey text.
     */
    private int color_backgroudbg;
    /**
     * Background color of the selected tag; clickTarge pairs it with color_white text.
     */
    private int color_red;
    private int color_grey;
    private int color_white;

    public List<String> getCountlist() {
        return countlist;
    }

    public void setCountlist(List<String> countlist) {
        this.countlist = countlist;
    }

    public EditText getEdt_rechange() {
        return edt_rechange;
    }

    /**
     * Takes effect on the next tap, because clickTarge reads the field each time rather than
     * keeping the earlier input.
     */
    public void setEdt_rechange(EditText edt_rechange) {
        this.edt_rechange = edt_rechange;
    }

    /**
     * Raw amount strings, read by showTargs for the labels and by clickText for the value written
     * on a tap; it must hold at least as many entries as the highest tag that can be tapped.
     */
    private List<String> countlist;
    private View view;

    public RechargeTable(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RechargeTable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Context Rcontext;
    /**
     * The fields must be assigned before initColor runs, because it inflates with Rcontext and
     * labels the tags from countlist. The tag listeners are attached only after
     * addView(initColor()), because the tag fields stay null until initColor assigns them.
     */
    public RechargeTable(Context context, List<String> list, EditText editText,LinearLayout lyouat) {
        super(context);
        this.Rcontext=context;
        this.countlist=list;
        this.edt_rechange=editText;
        lyouat.addView(initColor());
        // Tag n's listener calls clickTarge(n), so the tag number is 1-based and maps to countlist
        // index n-1.
        tv_tag1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickTarge(1);
            }
        });

        tv_tag2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickTarge(2);
            }
        });


        tv_tag3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickTarge(3);
            }
        });


        tv_tag4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickTarge(4);
            }
        });

        tv_tag5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickTarge(5);
            }
        });

        tv_tag6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickTarge(6);

            }
        });
    }

    public View initColor( ) {
        // Colors are read once here into int fields, so clickTarge recolors tags without further
        // resource lookups.
        color_backgroudbg = getResources().getColor(R.color.activity_bg);
        color_red = getResources().getColor(R.color.tv_buyred);
        color_grey = getResources().getColor(R.color.tv_grey);
        color_white = getResources().getColor(R.color.white);
        // Inflated with a null root: the layout is not attached here, and the caller attaches the
        // returned view.
        view=LayoutInflater.from(Rcontext).inflate(R.layout.view_rechargelable, null);
        tv_tag1 = (TextView)view.findViewById(R.id.tv_tag1);
        tv_tag2 = (TextView)view.findViewById(R.id.tv_tag2);
        tv_tag3 = (TextView)view.findViewById(R.id.tv_tag3);
        tv_tag4 = (TextView)view.findViewById(R.id.tv_tag4);
        tv_tag5 = (TextView)view.findViewById(R.id.tv_tag5);
        tv_tag6 = (TextView)view.findViewById(R.id.tv_tag6);

        ln_targs= (LinearLayout) view.findViewById(R.id.ln_targs);
        ln_targ2= (LinearLayout) view.findViewById(R.id.ln_targ2);
        // Requires countlist to be set; a null list throws from size() inside showTargs.
        showTargs(countlist);
        return view;
    }



    public void showTargs(List<String> strlist){

        // Sizes 1 to 3 show only the first row, and sizes 4 to 6 show both rows. Unused tags are
        // set to INVISIBLE rather than GONE, so they keep their space in a partly filled row. A
        // size of 0 or above 6 matches no case, so the visibility and text stay as the layout
        // defines them.
        switch (strlist.size()){

            case 1:
                ln_targs.setVisibility(View.VISIBLE);
                ln_targ2.setVisibility(View.GONE);
                tv_tag1.setVisibility(View.VISIBLE);
                tv_tag2.setVisibility(View.INVISIBLE);
                tv_tag3.setVisibility(View.INVISIBLE);
                tv_tag4.setVisibility(View.INVISIBLE);
                tv_tag5.setVisibility(View.INVISIBLE);
                tv_tag6.setVisibility(View.INVISIBLE);
                // Each visible tag is labelled with forShowStr, so the tag shows a formatted
                // amount while the input later receives the raw string.
                tv_tag1.setText(forShowStr(strlist,0));

                break;
            case 2:
                ln_targs.setVisibility(View.VISIBLE);
                ln_targ2.setVisibility(View.GONE);
                tv_tag1.setVisibility(View.VISIBLE);
                tv_tag2.setVisibility(View.VISIBLE);
                tv_tag3.setVisibility(View.INVISIBLE);
                tv_tag4.setVisibility(View.INVISIBLE);
                tv_tag5.setVisibility(View.INVISIBLE);
                tv_tag6.setVisibility(View.INVISIBLE);
                tv_tag1.setText(forShowStr(strlist,0));
                tv_tag2.setText(forShowStr(strlist,1));

                break;
            case 3:
                ln_targs.setVisibility(View.VISIBLE);
                ln_targ2.setVisibility(View.GONE);
                tv_tag1.setVisibility(View.VISIBLE);
                tv_tag2.setVisibility(View.VISIBLE);
                tv_tag3.setVisibility(View.VISIBLE);
                tv_tag4.setVisibility(View.INVISIBLE);
                tv_tag5.setVisibility(View.INVISIBLE);
                tv_tag6.setVisibility(View.INVISIBLE);
                tv_tag1.setText(forShowStr(strlist,0));
                tv_tag2.setText(forShowStr(strlist,1));
                tv_tag3.setText(forShowStr(strlist,2));
                break;
            case 4:
                ln_targs.setVisibility(View.VISIBLE);
                ln_targ2.setVisibility(View.VISIBLE);
                tv_tag1.setVisibility(View.VISIBLE);
                tv_tag2.setVisibility(View.VISIBLE);
                tv_tag3.setVisibility(View.VISIBLE);
                tv_tag4.setVisibility(View.VISIBLE);
                tv_tag5.setVisibility(View.INVISIBLE);
                tv_tag6.setVisibility(View.INVISIBLE);
                tv_tag1.setText(forShowStr(strlist,0));
                tv_tag2.setText(forShowStr(strlist,1));
                tv_tag3.setText(forShowStr(strlist,2));
                tv_tag4.setText(forShowStr(strlist,3));
                break;
            case 5:
                ln_targs.setVisibility(View.VISIBLE);
                ln_targ2.setVisibility(View.VISIBLE);
                tv_tag1.setVisibility(View.VISIBLE);
                tv_tag2.setVisibility(View.VISIBLE);
                tv_tag3.setVisibility(View.VISIBLE);
                tv_tag4.setVisibility(View.VISIBLE);
                tv_tag5.setVisibility(View.VISIBLE);
                tv_tag6.setVisibility(View.INVISIBLE);
                tv_tag1.setText(forShowStr(strlist,0));
                tv_tag2.setText(forShowStr(strlist,1));
                tv_tag3.setText(forShowStr(strlist,2));
                tv_tag4.setText(forShowStr(strlist,3));
                tv_tag5.setText(forShowStr(strlist,4));
                break;
            case 6:
                ln_targs.setVisibility(View.VISIBLE);
                ln_targ2.setVisibility(View.VISIBLE);
                tv_tag1.setVisibility(View.VISIBLE);
                tv_tag2.setVisibility(View.VISIBLE);
                tv_tag3.setVisibility(View.VISIBLE);
                tv_tag4.setVisibility(View.VISIBLE);
                tv_tag5.setVisibility(View.VISIBLE);
                tv_tag6.setVisibility(View.VISIBLE);
                tv_tag1.setText(forShowStr(strlist,0));
                tv_tag2.setText(forShowStr(strlist,1));
                tv_tag3.setText(forShowStr(strlist,2));
                tv_tag4.setText(forShowStr(strlist,3));
                tv_tag5.setText(forShowStr(strlist,4));
                tv_tag6.setText(forShowStr(strlist,5));
                break;

        }

    }

    // Highlights the selected tag (1-6) and fills its amount into the input; 0 clears the highlight.
    public void clickTarge(int type) {

        // Type 0 only resets the colors. Skipping clickText for 0 avoids countlist.get(-1).
        if(type!=0){
            clickText(edt_rechange,type);
        }
        // In each case 1 to 6, the chosen tag gets the red background and white text, and the
        // other five get the normal background and grey text. Other values leave the colors as
        // they are.
        switch (type){

            case  0:
                tv_tag1.setBackgroundColor(color_backgroudbg);
                tv_tag1.setTextColor(color_grey);
                tv_tag2.setBackgroundColor(color_backgroudbg);
                tv_tag2.setTextColor(color_grey);
                tv_tag3.setBackgroundColor(color_backgroudbg);
                tv_tag3.setTextColor(color_grey);
                tv_tag4.setBackgroundColor(color_backgroudbg);
                tv_tag4.setTextColor(color_grey);
                tv_tag5.setBackgroundColor(color_backgroudbg);
                tv_tag5.setTextColor(color_grey);
                tv_tag6.setBackgroundColor(color_backgroudbg);
                tv_tag6.setTextColor(color_grey);
                break;
            case  1:
                tv_tag1.setBackgroundColor(color_red);
                tv_tag1.setTextColor(color_white);
                tv_tag2.setBackgroundColor(color_backgroudbg);
                tv_tag2.setTextColor(color_grey);
                tv_tag3.setBackgroundColor(color_backgroudbg);
                tv_tag3.setTextColor(color_grey);
                tv_tag4.setBackgroundColor(color_backgroudbg);
                tv_tag4.setTextColor(color_grey);
                tv_tag5.setBackgroundColor(color_backgroudbg);
                tv_tag5.setTextColor(color_grey);
                tv_tag6.setBackgroundColor(color_backgroudbg);
                tv_tag6.setTextColor(color_grey);
                break;
            case 2:
                tv_tag1.setBackgroundColor(color_backgroudbg);
                tv_tag1.setTextColor(color_grey);
                tv_tag2.setBackgroundColor(color_red);
                tv_tag2.setTextColor(color_white);
                tv_tag3.setBackgroundColor(color_backgroudbg);
                tv_tag3.setTextColor(color_grey);
                tv_tag4.setBackgroundColor(color_backgroudbg);
                tv_tag4.setTextColor(color_grey);
                tv_tag5.setBackgroundColor(color_backgroudbg);
                tv_tag5.setTextColor(color_grey);
                tv_tag6.setBackgroundColor(color_backgroudbg);
                tv_tag6.setTextColor(color_grey);
                break;
            case 3:
                tv_tag1.setBackgroundColor(color_backgroudbg);
                tv_tag1.setTextColor(color_grey);
                tv_tag2.setBackgroundColor(color_backgroudbg);
                tv_tag2.setTextColor(color_grey);
                tv_tag3.setBackgroundColor(color_red);
                tv_tag3.setTextColor(color_white);
                tv_tag4.setBackgroundColor(color_backgroudbg);
                tv_tag4.setTextColor(color_grey);
                tv_tag5.setBackgroundColor(color_backgroudbg);
                tv_tag5.setTextColor(color_grey);
                tv_tag6.setBackgroundColor(color_backgroudbg);
                tv_tag6.setTextColor(color_grey);

                break;
            case 4:
                tv_tag1.setBackgroundColor(color_backgroudbg);
                tv_tag1.setTextColor(color_grey);
                tv_tag2.setBackgroundColor(color_backgroudbg);
                tv_tag2.setTextColor(color_grey);
                tv_tag3.setBackgroundColor(color_backgroudbg);
                tv_tag3.setTextColor(color_grey);
                tv_tag4.setBackgroundColor(color_red);
                tv_tag4.setTextColor(color_white);
                tv_tag5.setBackgroundColor(color_backgroudbg);
                tv_tag5.setTextColor(color_grey);
                tv_tag6.setBackgroundColor(color_backgroudbg);
                tv_tag6.setTextColor(color_grey);
                break;
            case 5:
                tv_tag1.setBackgroundColor(color_backgroudbg);
                tv_tag1.setTextColor(color_grey);
                tv_tag2.setBackgroundColor(color_backgroudbg);
                tv_tag2.setTextColor(color_grey);
                tv_tag3.setBackgroundColor(color_backgroudbg);
                tv_tag3.setTextColor(color_grey);
                tv_tag4.setBackgroundColor(color_backgroudbg);
                tv_tag4.setTextColor(color_grey);
                tv_tag5.setBackgroundColor(color_red);
                tv_tag5.setTextColor(color_white);
                tv_tag6.setBackgroundColor(color_backgroudbg);
                tv_tag6.setTextColor(color_grey);
                break;
            case 6:
                tv_tag1.setBackgroundColor(color_backgroudbg);
                tv_tag1.setTextColor(color_grey);
                tv_tag2.setBackgroundColor(color_backgroudbg);
                tv_tag2.setTextColor(color_grey);
                tv_tag3.setBackgroundColor(color_backgroudbg);
                tv_tag3.setTextColor(color_grey);
                tv_tag4.setBackgroundColor(color_backgroudbg);
                tv_tag4.setTextColor(color_grey);
                tv_tag5.setBackgroundColor(color_backgroudbg);
                tv_tag5.setTextColor(color_grey);
                tv_tag6.setBackgroundColor(color_red);
                tv_tag6.setTextColor(color_white);
                break;
        }



    }

    /**
     * With an empty list, nothing is read and the result is just the suffix 元. An index past the
     * end throws. A non-numeric entry throws NumberFormatException from parseDouble.
     */
    public String forShowStr(List<String> strlist,int index){
        String str = "";
        if(strlist.size()>0){
            str=strlist.get(index);
            String acountstr =strlist.get(index);
            // An empty entry keeps str as the empty string, so the label is just 元.
            if(!TextUtils.isEmpty(acountstr)){
                double acout =Double.parseDouble(acountstr);
                // The comparison is strictly greater than, so 10000 itself is formatted as is,
                // while "25000" becomes 25000 / 10000 = 2.5, formatted by Util.df and followed by
                // 万, then 元.
                if(acout > 10000.00 ){
                    str=Util.df.format(acout / 10000.00)+"万";
                }else {
                    str=Util.df.format(acout);
                }
            }

        }

        return str+"元";
    }
    /**
     * type is 1-based, so tag 3 writes countlist.get(2).
     */
    public void clickText(EditText edt_rechange,int type) {
        edt_rechange.setText(countlist.get(type-1));
        // Places the cursor at the end of the inserted amount, so typing continues after it.
        edt_rechange.setSelection(countlist.get(type-1).length());

    }

    @Override
    public void onClick(View v) {
        // Routes by view id to the same clickTarge numbers that the anonymous listeners use; ids
        // other than the six tags are ignored.
        int id = v.getId();
        switch (id) {
            case R.id.tv_tag1:
                clickTarge(1);
                break;
            case R.id.tv_tag2:
                clickTarge(2);
                break;
            case R.id.tv_tag3:
                clickTarge(3);
                break;
            case R.id.tv_tag4:
                clickTarge(4);
                break;
            case R.id.tv_tag5:
                clickTarge(5);
                break;
            case R.id.tv_tag6:
                clickTarge(6);
                break;
            default:
                break;
        }

    }



}
