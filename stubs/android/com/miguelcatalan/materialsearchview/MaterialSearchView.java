// Stand-in for MaterialSearchView (com.miguelcatalan.materialsearchview), not served by any registry
// here: a search bar (back, query field, clear) over a suggestion list, hidden until its menu item is
// tapped; the listener hears each change of the query and its submit.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

public class MaterialSearchView extends FrameLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    private final EditText query;
    private final ListView suggestions;
    private OnQueryTextListener listener;
    private boolean searchOpen;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.WHITE);
        ImageButton back = new ImageButton(context);
        back.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        back.setBackgroundColor(Color.TRANSPARENT);
        back.setOnClickListener(v -> closeSearch());
        query = new EditText(context);
        query.setHint(android.R.string.search_go);
        query.setSingleLine(true);
        query.setBackgroundColor(Color.TRANSPARENT);
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) listener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A submit the listener doesn't take (false) just puts the keyboard away.
        query.setOnEditorActionListener((v, actionId, event) -> {
            // Any text, blank too, is submitted, and a false answer leaves the bar open, while the
            // library ignores a blank query and closes the search when the listener returns false.
            if (listener == null || !listener.onQueryTextSubmit(query.getText().toString())) hideKeyboard();
            return true;
        });
        ImageButton clear = new ImageButton(context);
        clear.setImageResource(androidx.appcompat.R.drawable.abc_ic_clear_material);
        clear.setBackgroundColor(Color.TRANSPARENT);
        clear.setOnClickListener(v -> query.setText(""));
        bar.addView(back);
        bar.addView(query, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(clear);
        // Nothing here sets this list's adapter, so it stays empty, while the library fills it
        // through setSuggestions or setAdapter.
        suggestions = new ListView(context);
        column.addView(bar);
        column.addView(suggestions);
        addView(column);
        setVisibility(GONE);
    }

    // Tapping the item opens the search bar.
    public void setMenuItem(MenuItem item) {
        item.setOnMenuItemClickListener(menuItem -> {
            showSearch();
            return true;
        });
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        suggestions.setOnItemClickListener(listener);
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    public void showSearch() {
        searchOpen = true;
        setVisibility(VISIBLE);
        query.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(query, 0);
    }

    // Closing clears the query, so the listener hears "" and lists show in full again.
    public void closeSearch() {
        searchOpen = false;
        query.setText("");
        hideKeyboard();
        setVisibility(GONE);
    }

    private void hideKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(query.getWindowToken(), 0);
    }
}
