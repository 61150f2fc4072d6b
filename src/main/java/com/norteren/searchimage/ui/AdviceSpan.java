/*
 * A clickable text span that, when tapped, has the owning search fragment start the advice screen,
 * with the fragment's activity as the intent context.
 */
package com.norteren.searchimage.ui;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

final class AdviceSpan extends ClickableSpan
{

    final SearchFragment fragment;

    AdviceSpan(SearchFragment searchfragment)
    {
        fragment = searchfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.startActivity(new Intent(fragment.activity, ActivityAdvice.class));
    }
}
