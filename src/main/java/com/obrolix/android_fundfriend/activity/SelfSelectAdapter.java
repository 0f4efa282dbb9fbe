/*
 * Feeds a RecyclerView with the names of either saved funds or saved groups, and each row carries
 * a delete icon. showtype picks the source: 2 uses the SelfFund list, 1 uses the SelfGroup list,
 * and any other value gives zero rows. Each holder gets the callback and the showtype that is
 * current when the holder is created. Its delete icon reports the row's position to
 * notifyFundChangeData or notifyGroupChangeData to match. Callers set the lists and showtype
 * through the setters, which keep the given references as they are.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obrolix.android_fundfriend.Interface.SelfSelectCallBack;
import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.model.SelfFund;
import com.obrolix.android_fundfriend.model.SelfGroup;

import java.util.ArrayList;

public class SelfSelectAdapter extends RecyclerView.Adapter<SelfSelectAdapter.NormalTextViewHolder> {
    private LayoutInflater layoutInflater;
    private Context scontext;
    private ArrayList<SelfFund> datalsit = new ArrayList<>();
    private ArrayList<SelfGroup> groupdatalsit = new ArrayList<>();
    /**
     * Defaults to 0, which gives an empty list until setShowtype is called with 1 or 2.
     */
    private int showtype = 0;
    private SelfSelectCallBack selfSelectCallBack;

    /**
     * Instantiates a new Self select adapter.
     *
     * @param context the context
     */
    public SelfSelectAdapter(Context context, SelfSelectCallBack callback) {
        this.scontext = context;
        layoutInflater = LayoutInflater.from(context);
        selfSelectCallBack = callback;
    }

    @Override
    public NormalTextViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // showtype is copied into the holder here, so holders created before a later setShowtype
        // call keep routing deletes by the old type.
        return new NormalTextViewHolder(layoutInflater.inflate(R.layout.list_compileselfitem, viewGroup, false), selfSelectCallBack, showtype);
    }

    @Override
    public void onBindViewHolder(NormalTextViewHolder normalTextViewHolder, int i) {
        // Any type other than 2 reads the group list; getItemCount returns 0 for types other than
        // 1 and 2, so this branch only runs for type 1.
        if (showtype == 2) {
            normalTextViewHolder.tv_compiletv.setText(datalsit.get(i).getName());
        } else {
            normalTextViewHolder.tv_compiletv.setText(groupdatalsit.get(i).getName());
        }
    }

    @Override
    public int getItemCount() {
        int listsize = 0;
        if (showtype == 2) {
            listsize = datalsit == null ? 0 : datalsit.size();
        } else if (showtype == 1) {
            listsize = groupdatalsit == null ? 0 : groupdatalsit.size();
        }
        return listsize;
    }

    /**
     * The type Normal text view holder.
     */
    public static class NormalTextViewHolder extends RecyclerView.ViewHolder {
        /**
         * The Tv compiletv.
         */
        @InjectView(R.id.tv_compiletv)
        TextView tv_compiletv;
        @InjectView(R.id.img_compiledelete)
        ImageView img_compiledelete;

        private SelfSelectCallBack holdercallback;

        /**
         * Instantiates a new Normal text view holder.
         *
         * @param itemView the item view
         */
        NormalTextViewHolder(View itemView, SelfSelectCallBack callback, final int type) {
            super(itemView);
            this.holdercallback = callback;
            // inject fills the two annotated views and must run before the click listener is
            // attached to img_compiledelete.
            ButterKnife.inject(this, itemView);
            img_compiledelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holdercallback != null) {
                        if (type == 2) {
                            // getAdapterPosition is read at click time, so it reflects rows added
                            // or removed since binding; it can be RecyclerView.NO_POSITION if the
                            // holder no longer has a position in the adapter.
                            holdercallback.notifyFundChangeData(getAdapterPosition());
                        } else if (type == 1) {
                            holdercallback.notifyGroupChangeData(getAdapterPosition());
                        }
                    }
                }
            });
        }
    }

    /**
     * Gets datalsit.
     *
     * @return the datalsit
     */
    public ArrayList<SelfFund> getDatalsit() {
        return datalsit;
    }

    /**
     * Sets datalsit.
     *
     * @param datalsit the datalsit
     */
    public void setDatalsit(ArrayList<SelfFund> datalsit) {
        // Stores the reference without copying it; notifyDataSetChanged has to be called
        // afterwards for the change to show.
        this.datalsit = datalsit;
    }

    /**
     * Gets groupdatalsit.
     *
     * @return the groupdatalsit
     */
    public ArrayList<SelfGroup> getGroupdatalsit() {
        return groupdatalsit;
    }

    /**
     * Sets groupdatalsit.
     *
     * @param groupdatalsit the groupdatalsit
     */
    public void setGroupdatalsit(ArrayList<SelfGroup> groupdatalsit) {
        this.groupdatalsit = groupdatalsit;
    }

    /**
     * Gets showtype.
     *
     * @return the showtype
     */
    public int getShowtype() {
        return showtype;
    }

    /**
     * Sets showtype.
     *
     * @param showtype the showtype
     */
    public void setShowtype(int showtype) {
        this.showtype = showtype;
    }
}
