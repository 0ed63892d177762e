/*
 * Lists the ten questions of one weekday's quiz result, colours each number by whether it was
 * answered correctly, and opens Q10ResultActivity for a tapped row. onCreate reads the weekday
 * number from the intent and puts that day's name in the toolbar title. onResume then reloads the
 * questions from the shared Database and rebuilds the adapter, so the list is rebuilt each time
 * the screen comes to the front. Any failure while loading closes the screen.
 */
package se.obvodor.trafikteori;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Objects;

import se.obvodor.trafikteori.database.Database;
import se.obvodor.trafikteori.database.QuizQuestion;

public class Q10ResultListActivity extends AppCompatActivity {

    private QuizQuestion[] questions;
    private Database db;
    private ListView listview;
    private Q10ListAdapter listAdapter;
    private Integer weekDayNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q10_result_list);

        // Overwritten in onResume before the list is built.
        questions = new QuizQuestion[10];
        db = MySingletonClass.getInstance().getDb();
        listview = findViewById(R.id.q10_listview);

        Intent i = getIntent();
        // Defaults to -1 when the extra is absent, which matches no case below, so the title gets
        // no weekday name.
        weekDayNo = i.getIntExtra("weekDayNo", -1);

        String weekDayString = "";

        // 1 is Monday through 7 is Sunday.
        switch(weekDayNo) {
            case 1: weekDayString = getResources().getString(R.string.monday_long);
                break;
            case 2: weekDayString = getResources().getString(R.string.tuesday_long);
                break;
            case 3: weekDayString = getResources().getString(R.string.wednesday_long);
                break;
            case 4: weekDayString = getResources().getString(R.string.thursday_long);
                break;
            case 5: weekDayString = getResources().getString(R.string.friday_long);
                break;
            case 6: weekDayString = getResources().getString(R.string.saturday_long);
                break;
            case 7: weekDayString = getResources().getString(R.string.sunday_long);
                break;
        }


        Toolbar quizToolbar = findViewById(R.id.q10_resultlist_toolbar);
        setSupportActionBar(quizToolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        setSupportActionBar(quizToolbar);
        getSupportActionBar().setTitle(getString(R.string.your_result) + " - " + weekDayString);  //NON-NLS
        quizToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every resume, so the list reflects the database each time the screen becomes
            // visible. Any exception, for example from fewer than ten returned questions, closes
            // the screen.
            questions = db.getQ10ResultQuestions(weekDayNo);
            initListView();
        }
        catch(Exception e) {
            finish();
        }
    }

    void initListView() {
        String[] number = new String[10];
        String[] text = new String[10];
        Boolean[] correct = new Boolean[10];
        int[] question_id = new int[10];

        // Reads exactly ten entries, indexes 0 to 9 of questions.
        for (int i = 0; i < 10; i++) {
            // These strings only set the adapter's row count; the adapter shows position + 1
            // instead.
            number[i] = Integer.toString(i);
            text[i] = questions[i].getText();
            question_id[i] = questions[i].getId();
            int antalSvar = db.getNoOfQ10Try(questions[i].getId());
            // A question counts as correct when it took fewer than two tries, so 1 try is green
            // and 2 or more are red.
            correct[i] = (antalSvar < 2);
        }
        listAdapter = new Q10ListAdapter(this, R.layout.q10_list_row, number, text, correct, question_id);
        listview.setAdapter(listAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleItemClick(position);
            }
        });
    }


    void handleItemClick(int position) {
        int question_id = listAdapter.getQuestionId(position);
        Intent i = new Intent(this,Q10ResultActivity.class);
        // Both extras are sent as strings because Q10ResultActivity reads them with getStringExtra
        // and parses them. The number is 1-based to match the row label.
        i.putExtra("number", Integer.toString(position + 1));
        i.putExtra("question_id", Integer.toString(question_id));
        startActivity(i);
    }

}
