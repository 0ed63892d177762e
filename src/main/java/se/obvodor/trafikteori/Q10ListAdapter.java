/*
 * Turns a ten-question result list into rows that show a 1-based number and the question text. The
 * number is coloured green for a correct answer and red otherwise. The adapter also maps a row
 * position back to its question id so clicks can be handled.
 */
package se.obvodor.trafikteori;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class Q10ListAdapter extends ArrayAdapter<String> {
    private final Context context;
    /**
     * text, correct and question_id are parallel arrays indexed by row position.
     */
    private final String[] text;
    private final Boolean[] correct;
    private final int[] question_id;
    private final int rowResourceId;


    /**
     * numbers only sets the row count for the base adapter; text, correct and ids are parallel
     * arrays that must be at least as long.
     */
    public Q10ListAdapter(Context context, int rowResourceId, String[] numbers, String[] texts, Boolean[] correct, int[] questionIds) {
        super(context, rowResourceId, numbers);
        this.context = context;
        this.text = texts;
        this.correct = correct;
        this.question_id = questionIds;
        this.rowResourceId = rowResourceId;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and convertView is not reused.
        View rowView = inflater.inflate(rowResourceId, parent, false);
        TextView numberText = rowView.findViewById(R.id.q10_nr);
        TextView questionText = rowView.findViewById(R.id.q10_row_text);

        // The shown number is the position plus one, so row 0 reads 1.
        numberText.setText(String.valueOf(position +1));
        questionText.setText(text[position]);
            // The Boolean is unboxed here, so every entry must be non-null.
            if (correct[position]) {
                numberText.setTextColor(context.getResources().getColor(R.color.google_darkgreen, null));
            } else {
                numberText.setTextColor(context.getResources().getColor(R.color.btn_red, null));
            }

        return rowView;
    }

    /**
     * Used by the list's click handler to turn a tapped position into the id passed to the detail
     * screen.
     */
    public int getQuestionId (int pos) {
        return question_id[pos];
    }
}
