/*
 * Adds equal spacing around each RecyclerView item, using a size read once from the list_margin
 * dimension.
 */
package com.dorlerel.learncrochet.views.activities.home;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlerel.learncrochet.R;

public class HomeDecorator extends RecyclerView.ItemDecoration {
    private int margin = 0;

    public HomeDecorator(final Context context){
        this.margin = context.getResources().getDimensionPixelSize(R.dimen.list_margin);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Each item gets half the margin above and below, so two neighbours end up one full margin
        // apart; with a 16px margin that is 8px per edge and 16px between items.
        outRect.set(margin, margin / 2, margin, margin / 2);
    }
}
