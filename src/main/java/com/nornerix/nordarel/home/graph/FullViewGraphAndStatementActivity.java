/*
 * Screen that sets a data-bound layout and gives the first two tabs of its TabLayout custom views
 * titled "Graph" and "Activities". Both tabs are built the same way from tab_graph: the icon's
 * background is set, the text is set and, on Lollipop and later, the icon is tinted with the dark
 * primary colour.
 */
package com.nornerix.nordarel.home.graph;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.databinding.ActivityFullViewGraphAndStatementBinding;
import com.nornerix.nordarel.home.HomeFragment;

public class FullViewGraphAndStatementActivity extends BaseActivity {
    ActivityFullViewGraphAndStatementBinding binding;
    private HomeFragment.TabAdapter tabAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before createTabIcons, because that method reads
        // binding.tabLayout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_full_view_graph_and_statement);
        createTabIcons();
    }


    private void createTabIcons() {

        // The view is inflated without a parent because setCustomView places it in the tab.
        View tabThree = getLayoutInflater().inflate(R.layout.tab_graph, null);
        View icon = tabThree.findViewById(R.id.icon);
        icon.setBackgroundResource(R.drawable.ic_graph);
        TextView tvTitle = (TextView) tabThree.findViewById(R.id.text);
        tvTitle.setText("Graph");
        // setImageTintList needs API 21, hence the version check; any failure is logged and the
        // tab is still set up.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            try {
                ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
                ImageView imageView = ((ImageView) tabThree.findViewById(R.id.icon));
                imageView.setImageTintList(colorStateList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // getTabAt returns null when the layout has no tab at that index, so the layout must
        // declare at least two tabs; setCustomView returns the Tab, which lets setIcon be chained.
        binding.tabLayout.getTabAt(0).setCustomView(tabThree).setIcon(R.drawable.ic_graph);

        // The second tab repeats the same steps with the activities icon.
        View tabSeven = getLayoutInflater().inflate(R.layout.tab_graph, null);
        View icon7 = tabSeven.findViewById(R.id.icon);
        icon7.setBackgroundResource(R.drawable.ic_activities);

        TextView tvTitle7 = (TextView) tabSeven.findViewById(R.id.text);
        tvTitle7.setText("Activities");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            try {
                ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
                ImageView imageView = ((ImageView) tabSeven.findViewById(R.id.icon));
                imageView.setImageTintList(colorStateList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        binding.tabLayout.getTabAt(1).setCustomView(tabSeven).setIcon(R.drawable.ic_activities);


    }

}
