/*
 * Displays a parsed plate-search result. onCreateView parses the RESPONSE string read from w()
 * with TaxiService.parseQueryResult. It then fills the summary, an expandable list of report
 * groups, the average as a coloured number and a rating bar. The options menu builds a share
 * intent from the same result field, which stays null until onCreateView runs. Analytics calls go
 * to QueryActivity's or MainActivity's tracker depending on the host type, and any other host is
 * not tracked.
 */
package com.alrodor.android.taxifarecalculator.fragments.query;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.fragment.app.Fragment;

import androidx.core.view.MenuItemCompat;

import com.alrodor.android.taxifarecalculator.MainActivity;
import com.alrodor.android.taxifarecalculator.R;
import com.alrodor.android.taxifarecalculator.ui.comments.CommentListAdapter;
import com.alrodor.android.taxifarecalculator.consultataxi.QueryActivity;
import com.alrodor.android.taxifarecalculator.consultataxi.api.TaxiService;
import com.alrodor.android.taxifarecalculator.consultataxi.model.QueryResult;
import com.alrodor.android.taxifarecalculator.consultataxi.model.ReportGroup;
import com.alrodor.android.taxifarecalculator.data.AnalyticsTracker;

import java.util.LinkedList;
import java.util.List;

public class QueryResultFragment extends Fragment {

    /**
     * Set each time onCreateOptionsMenu runs and used only there.
     */
    private ShareActionProvider shareProvider;
    private QueryResult result;

    /**
     * Colours the average by whole-star band: [1,2) very bad, [2,3) bad, [3,4) middle, [4,5) good,
     * and exactly 5 excellent. For example, 3.7 gets star_middle. Below 1 or above 5, no colour is
     * set and the text keeps its current colour.
     */
    private void applyRatingColor(TextView mediaNumber , float mediaNumberStars) {
        if(mediaNumberStars >= 1 && mediaNumberStars < 2) {
            mediaNumber.setTextColor(M().getColor(R.color.star_very_bad));
        } else if(mediaNumberStars >= 2 && mediaNumberStars < 3) {
            mediaNumber.setTextColor(M().getColor(R.color.star_bad));
        } else if(mediaNumberStars >= 3 && mediaNumberStars < 4) {
            mediaNumber.setTextColor(M().getColor(R.color.star_middle));
        } else if(mediaNumberStars >= 4 && mediaNumberStars < 5) {
            mediaNumber.setTextColor(M().getColor(R.color.star_good));
        } else if(mediaNumberStars == 5) {
            mediaNumber.setTextColor(M().getColor(R.color.star_excellent));
        }
    }

    /**
     * The intent carries text only when result is set and has at least one report group. Otherwise
     * only the type is set. result is assigned in onCreateView.
     */
    private Intent createShareIntent() {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        if(result != null) {

            if(result.getReports() != null && !result.getReports().isEmpty()) {

                // The id and total size fill result_general_title. Each group then adds one
                // result_grouped_title line from its value and size, and
                // TaxiService.buildShareText combines the summary and those lines into the body.
                String summaryStringId = getString(R.string.result_general_title, result.getId(), result.getSize());

                List<String> reportsStats = new LinkedList<>();
                for(ReportGroup grp : result.getReports()) {
                    reportsStats.add(getString(R.string.result_grouped_title, grp.getValue(), grp.getSize()));
                }

                String shareBody = TaxiService.buildShareText(summaryStringId, reportsStats);

                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            }
        }

        return shareIntent;
    }

    /**
     * The tracker is picked by host type, and a host that is neither QueryActivity nor
     * MainActivity returns early without tracking.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker controller = null;
        if(r() instanceof QueryActivity) {
            controller = ((QueryActivity)r()).getHelper();
        } else if(r() instanceof MainActivity) {
            controller = ((MainActivity)r()).getAnalyticsTracker();
        } else {
            return;
        }
        controller.trackQueryResultView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the share item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes any items already in the menu, so only the query_result items
        // remain.
        menu.clear();
        inflater.inflate(R.menu.query_result, menu);
        MenuItem shareItem = menu.findItem(R.id.menu_item_share);
        shareProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);
        shareProvider.setShareIntent(createShareIntent());
        shareProvider.setOnShareTargetSelectedListener(new ShareActionProvider.OnShareTargetSelectedListener() {
            @Override
            public boolean onShareTargetSelected(ShareActionProvider source, Intent intent) {
                // Same host rule as onResume. True is returned whether or not the share is tracked.
                AnalyticsTracker controller = null;
                if(r() instanceof QueryActivity) {
                    controller = ((QueryActivity)r()).getHelper();
                } else if(r() instanceof MainActivity) {
                    controller = ((MainActivity)r()).getAnalyticsTracker();
                } else {
                    return true;
                }
                controller.trackSharedResultFix();
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.query_result, container, false);
        // The string stored under RESPONSE in w() is parsed here, and the lines below use result
        // without a null check.
        result  = TaxiService.parseQueryResult(w().getString("RESPONSE"));

        TextView resultSummary = (TextView)v.findViewById(R.id.summaryQueryText);
        resultSummary.setText(getString(R.string.result_general_title, result.getId(), result.getSize()));

        CommentListAdapter adapter = new CommentListAdapter(this, result.getReports());
        ExpandableListView mediaList = (ExpandableListView) v.findViewById(R.id.queryResultList);
        mediaList.setAdapter(adapter);

        TextView mediaNumber = (TextView)v.findViewById(R.id.averageNumber);
        mediaNumber.setText(String.valueOf(result.getAverage()));
        // One float drives the text, its colour and the bar. For example, 4.2 is shown as 4.2,
        // coloured star_good and set as the bar's rating.
        applyRatingColor(mediaNumber, result.getAverage());

        RatingBar ratingBar = (RatingBar)v.findViewById(R.id.averageRatingBar);
        ratingBar.setRating(result.getAverage());

        return v;
    }
}
