/*
 * Builds the navigation drawer entries once and caches them. PARENT text headers carry no
 * fragment, CHILD image entries name the fragment class to open, and there is one share entry.
 * Entries keep insertion order, so moving an add call moves that entry in the list. Labels and
 * icons come from the context of the first call only, because later calls return the cached list
 * untouched.
 */
package com.alrodor.android.taxifarecalculator.data;

import android.content.Context;

import com.alrodor.android.taxifarecalculator.R;
import com.alrodor.android.taxifarecalculator.fragments.CalculatorFragment;
import com.alrodor.android.taxifarecalculator.fragments.FirstStepFragment;
import com.alrodor.android.taxifarecalculator.fragments.PrivacyFragment;
import com.alrodor.android.taxifarecalculator.fragments.RegulationsFragment;
import com.alrodor.android.taxifarecalculator.fragments.SecondStepFragment;
import com.alrodor.android.taxifarecalculator.fragments.TaxiQueryFragment;
import com.alrodor.android.taxifarecalculator.fragments.VersionFragment;
import com.alrodor.android.taxifarecalculator.fragments.ZoneTotalsFragment;
import com.alrodor.android.taxifarecalculator.ui.drawer.DrawerItem;
import com.alrodor.android.taxifarecalculator.ui.drawer.ImageDrawerItem;
import com.alrodor.android.taxifarecalculator.ui.drawer.ShareDrawerItem;
import com.alrodor.android.taxifarecalculator.ui.drawer.TextDrawerItem;
import com.alrodor.android.taxifarecalculator.ui.launcher.MainActivityFragment;

import java.util.LinkedList;
import java.util.List;

public class MenuBuilder {

    /**
     * Null until the first buildItems call. After that it is returned as is, so all callers share
     * one list object.
     */
    private List<DrawerItem> items;

    public List<DrawerItem> buildItems(Context context) {

        // Because of this check, a change of locale or resources after the first call never
        // reaches the labels or icons.
        if (items == null) {

            items = new LinkedList<DrawerItem>();

            //Item de calculadora
            ImageDrawerItem itemCalculator = new ImageDrawerItem(context.getString(R.string.item_calculator),
                    context.getResources().getDrawable(R.drawable.ic_opcion_calculadora), DrawerItem.ItemKind.CHILD,
                    CalculatorFragment.class);
            items.add(itemCalculator);

            // The fares entry uses the location icon and opens MainActivityFragment.
            ImageDrawerItem taximeters = new ImageDrawerItem(context.getString(R.string.item_fare),
                    context.getResources().getDrawable(R.drawable.ic_my_location_grey600_24dp), DrawerItem.ItemKind.CHILD,
                    MainActivityFragment.class);
            items.add(taximeters);

            //Item de widgets
            TextDrawerItem itemTitleWidgets = new TextDrawerItem(context.getString(R.string.item_title_widgets), DrawerItem.ItemKind.PARENT, null);
            // Headers pass null as the fragment class, so selecting them opens nothing. The
            // entries after a header sit under it until the next header.
            items.add(itemTitleWidgets);

            ImageDrawerItem itemBest = new ImageDrawerItem(context.getString(R.string.item_best),
                    context.getResources().getDrawable(R.drawable.ic_done_grey600_24dp), DrawerItem.ItemKind.CHILD,
                    TaxiQueryFragment.class);
            // The best entry opens TaxiQueryFragment, and the worst entry that follows opens
            // VersionFragment.
            items.add(itemBest);

            ImageDrawerItem itemWorst = new ImageDrawerItem(context.getString(R.string.item_worst),
                    context.getResources().getDrawable(R.drawable.ic_warning_grey600_24dp), DrawerItem.ItemKind.CHILD,
                    VersionFragment.class);
            items.add(itemWorst);

            //Item de ConsultaTaxi
            TextDrawerItem itemTitleConsultaTaxi = new TextDrawerItem(context.getString(R.string.item_title_consultataxi), DrawerItem.ItemKind.PARENT, null);
            // The query entry below opens FirstStepFragment and the report entry opens
            // SecondStepFragment.
            items.add(itemTitleConsultaTaxi);

            ImageDrawerItem itemQuery = new ImageDrawerItem(context.getString(R.string.menu_query),
                    context.getResources().getDrawable(R.drawable.ic_find_in_page_grey600_24dp), DrawerItem.ItemKind.CHILD,
                    FirstStepFragment.class);
            items.add(itemQuery);

            ImageDrawerItem itemReport = new ImageDrawerItem(context.getString(R.string.menu_report),
                    context.getResources().getDrawable(R.drawable.ic_add_circle_grey600_24dp), DrawerItem.ItemKind.CHILD,
                    SecondStepFragment.class);
            items.add(itemReport);

            //Item de Informate
            TextDrawerItem itemTitleInformate = new TextDrawerItem(context.getString(R.string.item_title_informate), DrawerItem.ItemKind.PARENT, null);
            // No further header follows, so the regulations, zone report, share and privacy
            // entries all sit under this one.
            items.add(itemTitleInformate);

            ImageDrawerItem itemNormatividad = new ImageDrawerItem(context.getString(R.string.item_normatividad),
                    context.getResources().getDrawable(R.drawable.ic_library_books_black_24dp), DrawerItem.ItemKind.CHILD,
                    RegulationsFragment.class);
            items.add(itemNormatividad);

            ImageDrawerItem itemReporteFinal = new ImageDrawerItem(context.getString(R.string.item_reporte_zonas),
                    context.getResources().getDrawable(R.drawable.ic_assessment_black_24dp), DrawerItem.ItemKind.CHILD,
                    ZoneTotalsFragment.class);
            items.add(itemReporteFinal);

            // The share entry receives no label, icon or fragment here; whatever it shows comes
            // from ShareDrawerItem itself.
            ShareDrawerItem shareItem = new ShareDrawerItem();
            items.add(shareItem);

            //Item de Privacy
            ImageDrawerItem itemPrivacy = new ImageDrawerItem(context.getString(R.string.opcion_privacidad),
                    context.getResources().getDrawable(R.drawable.ic_privacidad), DrawerItem.ItemKind.CHILD,
                    PrivacyFragment.class);
            items.add(itemPrivacy);

        }

        // Returns the same cached list on every call, so any change a caller makes is seen by all
        // later callers.
        return items;
    }
}
