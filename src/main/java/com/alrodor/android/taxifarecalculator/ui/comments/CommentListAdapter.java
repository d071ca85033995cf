/*
 * Backs an expandable list of comment groups: each ReportGroup becomes a checkable header row
 * showing its value and size, and each of its ReportComments becomes a child row with text, date
 * and rating. Tapping a row's text area shows its text and date in a toast. Tapping its image
 * records that row's comment in selectedComment and opens a single-choice options dialog. The
 * adapter holds one dialog instance; on Accept the dialog calls back into the adapter, which
 * prints the recorded comment with the chosen option index.
 */
package com.alrodor.android.taxifarecalculator.ui.comments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.alrodor.android.taxifarecalculator.R;
import com.alrodor.android.taxifarecalculator.consultataxi.model.ReportComment;
import com.alrodor.android.taxifarecalculator.consultataxi.model.ReportGroup;
import com.alrodor.android.taxifarecalculator.fragments.query.QueryResultFragment;
import com.alrodor.android.taxifarecalculator.util.UiUtils;

import java.util.List;

public class CommentListAdapter extends BaseExpandableListAdapter {


    /**
     * Stored as passed to the constructor; each group's comment list is read again on every count
     * and bind call.
     */
    private List<ReportGroup> groups;
    private QueryResultFragment host;
    /**
     * Created once with the adapter and reused for every image tap, so the option chosen the last
     * time is still checked when the dialog is shown again.
     */
    private CommentOptionsDialogFragment optionsDialog;
    /**
     * Holds the comment of the row whose image was tapped last (binding a row also sets it).
     */
    private ReportComment selectedComment;

    public CommentListAdapter(QueryResultFragment host,List<ReportGroup> groups) {

        this.groups = groups;
        this.host = host;
        optionsDialog = new CommentOptionsDialogFragment();

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // An index past the end yields null, which includes index 0 of an empty group, so
        // getChildView can show the no-data row there.
        if(groups.get(groupPosition).getComments().size()<=childPosition){
            return null;
        }
        return groups.get(groupPosition).getComments().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every id is 0; hasStableIds returns false, so the list does not rely on these ids.
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = null;
        if(getChild(groupPosition,childPosition)==null){
            // Groups without comments show a single "no data" row
            view = LayoutInflater.from(host.r()).inflate(R.layout.listrow_nodata, null);
        }else {
            selectedComment = (ReportComment) getChild(groupPosition, childPosition);
            // A recycled view is reused only if it holds comment_text, which means it is a details
            // row; a recycled no-data row lacks it, so a fresh details row is inflated instead.
            if(convertView!=null&&convertView.findViewById(R.id.comment_text)!=null){
                view = convertView;
            }else {
                view = LayoutInflater.from(host.r()).inflate(R.layout.listrow_details, null);
            }

            ((TextView) view.findViewById(R.id.comment_text)).setText(selectedComment.getText());
            ((TextView) view.findViewById(R.id.comment_date)).setText(selectedComment.getDate());
            ((RatingBar) view.findViewById(R.id.ratingBar)).setRating(Float.valueOf(selectedComment.getRating()));
            // Each bind makes a listener tied to this row's comment, so a tap acts on the comment
            // that row shows even after later binds have moved selectedComment elsewhere.
            RowClickListener listener = new RowClickListener(selectedComment);
            view.findViewById(R.id.dataContainer).setOnClickListener(listener);
            view.findViewById(R.id.row_image).setOnClickListener(listener);
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty group still reports one child, the no-data row: 0 comments gives 1, 3 comments
        // gives 3.
        if(groups.get(groupPosition).getComments().size()==0){
            return 1;
        }
        return groups.get(groupPosition).getComments().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView = LayoutInflater.from(host.r()).inflate(R.layout.listrow_group, null);
        }
        ReportGroup grp = (ReportGroup)getGroup(groupPosition);
        // The group layout's root must be a CheckedTextView; its checked state mirrors whether the
        // group is expanded.
        CheckedTextView cview = (CheckedTextView) convertView;
        cview.setText(convertView.getContext().getString(R.string.result_grouped_title,grp.getValue(),grp.getSize()));
        cview.setChecked(isExpanded);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child taps are handled by the listeners set on the row's views in getChildView, not
        // through row selection.
        return false;
    }

    private class RowClickListener implements View.OnClickListener {

        private final ReportComment comment;

        RowClickListener(ReportComment comment) {
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.dataContainer:
                    // v is the dataContainer, so the text and date views are looked up inside it.
                    TextView tv = (TextView)v.findViewById(R.id.comment_text);
                    TextView tvi = (TextView)v.findViewById(R.id.comment_date);
                    UiUtils.showToast(host.r(),tv.getText()+"\n"+tvi.getText(),true);
                    break;
                case R.id.row_image:
                    // Recorded before the dialog opens, so logSelection later reports the comment
                    // of the row that was tapped.
                    selectedComment = comment;
                    optionsDialog.showRatingDialog(host.D());
                    // The positive button calls this adapter, so it must be set before Accept can
                    // be pressed.
                    optionsDialog.setAdapter(CommentListAdapter.this);
                    break;
            }
        }
    }

    public static class CommentOptionsDialogFragment extends androidx.fragment.app.DialogFragment {

        /**
         * -1 means nothing chosen yet: no item starts checked and onStart disables Accept. The
         * value outlives dismissal, so later shows start with the previous choice checked and
         * Accept enabled.
         */
        private int selectedIndex = -1;
        private CommentListAdapter adapter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            z1(true);
        }

        @Override
        public void onStart() {
            super.onStart();
            // Accept stays disabled until an option has been chosen
            if(selectedIndex==-1) {
                ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE)
                        .setEnabled(false);
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(r());
            builder.setTitle(getString(R.string.title_comment_options));

            builder.setSingleChoiceItems(R.array.comment_options, selectedIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Choosing any item enables Accept, undoing the disabling done in onStart.
                    selectedIndex = i;
                    ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE)
                            .setEnabled(true);

                }
            });
            builder.setPositiveButton(getString(R.string.accept), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Passes the chosen index back; setAdapter must have run first or adapter is
                    // null here.
                    adapter.logSelection(selectedIndex);
                }
            });
            // Cancel has no action of its own beyond the dialog closing.
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            return builder.create();

        }

        @Override
        public void dismiss() {
            super.dismiss();
        }

        public void showRatingDialog(FragmentManager fm){
            // Shown in the given fragment manager under the tag Comment_Rating.
            super.show(fm, "Comment_Rating");
        }

        public void setAdapter(CommentListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onDestroyView() {
            // Keeps the retained dialog from being dismissed when its view is destroyed
            if (getDialog() != null && N()) {
                getDialog().setDismissMessage(null);
            }
            super.onDestroyView();
        }
    }
    /**
     * Prints the comment of the tapped row and the chosen option index, joined by ";;;".
     */
    private void logSelection(int selectedIndex) {
        System.out.println(selectedComment+";;;"+selectedIndex);
    }



}
