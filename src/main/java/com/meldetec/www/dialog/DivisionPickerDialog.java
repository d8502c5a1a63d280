/*
 * Shows one list that starts with the provinces and, on each tap, swaps its rows for the tapped
 * division's children until one without children is tapped. load() builds the tree afresh for each
 * dialog from the resource lines, reusing a node when an earlier line already named it at that
 * level. The tapped leaf is stored in selected before onDoneClick runs, so the listener can read
 * it through getSelectedDivision. Cancel only reports onCancelClick.
 */
package com.meldetec.www.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meldetec.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province, then a city, then a district from the list in R.array.divisions (lines of
 * "province/city/district"). Done reports the picked division; its parents are the city and the
 * province.
 */
public class DivisionPickerDialog extends BaseDialogFragment {
    /**
     * Stays null if the dialog is cancelled before any leaf is tapped.
     */
    private Division selected;

    /** type is the depth to start at; 0, the only one used, starts at the provinces. */
    public static DivisionPickerDialog newInstance(int type, ActionListener actionListener) {
        DivisionPickerDialog dialog = new DivisionPickerDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        dialog.setArguments(args);
        dialog.setActionListener(actionListener);
        return dialog;
    }

    public Division getSelectedDivision() {
        return selected;
    }

    /**
     * For "A/B/C" it finds or creates A among the provinces, B among A's children and C among B's,
     * so a later "A/B/D" adds only D under the existing B.
     */
    private List<Division> load() {
        List<Division> provinces = new ArrayList<>();
        for (String line : getResources().getStringArray(R.array.divisions)) {
            Division parent = null;
            for (String name : line.split("/")) {
                List<Division> level = parent == null ? provinces : parent.children;
                Division found = null;
                for (Division d : level) {
                    if (d.getText().equals(name)) {
                        found = d;
                    }
                }
                // The Division constructor links a new node into its parent's children, so only
                // top-level nodes are added to provinces here.
                if (found == null) {
                    found = new Division(name, parent);
                    if (parent == null) {
                        provinces.add(found);
                    }
                }
                parent = found;
            }
        }
        return provinces;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The mutable list the rows mirror; taps clear and refill it in place, so show and the
        // click listener keep sharing one reference.
        final List<Division> level = new ArrayList<>(load());
        final ListView list = new ListView(getActivity());
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        // Must run after every change to level, because the adapter holds only names and is not
        // tied to level.
        final Runnable show = new Runnable() {
            @Override
            public void run() {
                adapter.clear();
                for (Division d : level) {
                    adapter.add(d.getText());
                }
            }
        };
        show.run();
        list.setAdapter(adapter);
        LinearLayout root = new LinearLayout(getActivity());
        root.addView(list);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("请选择")
                .setView(root)
                .setNegativeButton("取消", (d, which) -> {
                    if (actionListener != null) {
                        actionListener.onCancelClick(this);
                    }
                })
                .create();
        list.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes level directly, which holds because show filled the adapter from
            // level in the same order.
            Division picked = level.get(position);
            // A division with no children is the final pick: the district of a three-part line, or
            // the last name of a shorter line.
            if (picked.children.isEmpty()) {
                selected = picked;
                if (actionListener != null) {
                    actionListener.onDoneClick(this);
                }
                dialog.dismiss();
            } else {
                // Going down a level replaces the rows; the only way out from here is another tap
                // or cancel.
                level.clear();
                level.addAll(picked.children);
                show.run();
            }
        });
        return dialog;
    }
}
