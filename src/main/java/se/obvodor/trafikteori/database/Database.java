/*
 * Front for the app's data access. It opens one writable database and shares it between
 * QuestionDatabase and DailyGoalDatabase, and most public methods pass straight through to one of
 * them. It also keeps, in memory only, the lists of question ids used in repeat mode. Quiz
 * questions are wrapped in QuizQuestion objects that hold a reference back to this Database. Daily
 * progress is keyed by today(), the epoch day number.
 */
package se.obvodor.trafikteori.database;

import android.content.Context;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import se.obvodor.trafikteori.QuizMode;

public class Database {

    private final QuestionDatabase questionDatabase;
    private final DailyGoalDatabase dailyGoalDatabase;

    /**
     * Exists only in memory, so it is lost with this object. fail works as a rotating queue of ids
     * still to repeat, and right collects ids later answered right.
     */
    private DailyAnswer dailyAnswer;
    public static final int DAILY_GOAL = 10;


    public Database(Context context) {
        var db = DatabaseOpenHelper.create(context).getWritableDatabase();
        questionDatabase = new QuestionDatabase(db);
        dailyGoalDatabase = new DailyGoalDatabase(db);
        dailyAnswer = new DailyAnswer();
    }

    /**
     * Appends without checking, so the same id can appear more than once.
     */
    public void dailyFailsAddId(int id) { dailyAnswer.fail.add(id); }

    public void dailyFailsClear() { dailyAnswer.fail.clear(); dailyAnswer.right.clear(); }

    /**
     * Moves entries equal to id from fail to right, so the completed and total counts reflect
     * progress in repeat mode.
     */
    public void dailyFailsSetRightAnswered(int id) {
        int i = 0;
        while (i < dailyAnswer.fail.size()){
            if (dailyAnswer.fail.get(i) == id){
                dailyAnswer.right.add(dailyAnswer.fail.get(i));
                dailyAnswer.fail.remove(i);
            }
            i++;
        }
    }

    /**
     * Rotates the queue: with [4, 7, 9] it returns 4 and leaves [7, 9, 4]. An empty list makes
     * get(0) throw.
     */
    public int dailyFailsNextId(){
        int r = dailyAnswer.fail.get(0); // Get the first in the list
        dailyAnswer.fail.remove(0);      // Move it to the end
        dailyAnswer.fail.add(r);
        return r;
    }

    public int dailyFailsCompletedCount() { return dailyAnswer.right.size();}

    /**
     * Counts both lists, so this total stays the same as ids move from fail to right.
     */
    public int dailyFailsTotalCount(){ return dailyAnswer.right.size() + dailyAnswer.fail.size();}

    private class DailyAnswer{
        public List<Integer> right = new ArrayList<>();
        public List<Integer> fail = new ArrayList<>();
    }

    public int getTotalNumberOfQuestions() {
        return questionDatabase.totalNumberOfQuestions();
    }

    /**
     * Repeat mode takes the next id from the rotating fail list; other modes let QuestionDatabase
     * choose based on today's answered count. Returns null when no question comes back.
     */
    public QuizQuestion next(QuizMode quizMode) {

        QuestionItem next;

        if (quizMode == QuizMode.repeat) {
            next = questionDatabase.fetchById(dailyFailsNextId());
        } else {
            next = questionDatabase.fetchNext(quizMode, getNumberOfQuestionsCompletedToday());
        }

        if (next != null) {
            return QuizQuestion
                    .builder()
                    .withDatabase(this)
                    .withId(next.id)
                    .withText(next.text)
                    .withImageName(next.imageName)
                    .withAlternatives(next.alternatives)
                    .build();
        }
        return null;
    }

    public QuizQuestion get(int id) {

        var item = questionDatabase.fetchById(id);

        return QuizQuestion
                .builder()
                .withDatabase(this)
                .withId(item.id)
                .withText(item.text)
                .withImageName(item.imageName)
                .withAlternatives(item.alternatives)
                .build();
    }

    /**
     * The result always has 10 slots; if q10List returns fewer ids, the remaining slots stay null.
     */
    public QuizQuestion[] getQ10ResultQuestions(int dayOfWeek){
        int[] qID = questionDatabase.q10List(dayOfWeek);

        QuizQuestion[] r = new QuizQuestion[10];
        for (int i = 0; i < qID.length; i++){
            QuestionItem qi = questionDatabase.fetchById(qID[i]);
            r[i] = QuizQuestion
                    .builder()
                    .withDatabase(this)
                    .withId(qi.id)
                    .withText(qi.text)
                    .withImageName(qi.imageName)
                    .withAlternatives(qi.alternatives)
                    .build();
        }
        return r;
    }

    public int getNumberOfQuestionsCompletedToday() {
        return dailyGoalDatabase.selectNumberOfQuestionsAnswered(today());
    }

    public void setNumberOfQuestionsCompletedToday(int numberOfQuestionsAnswered) {

        // Example: 12 answered stores the goal as reached; 9 stores it as not reached.
        boolean reachedDailyGoal = numberOfQuestionsAnswered >= DAILY_GOAL;

        dailyGoalDatabase.insertOrReplaceDailyStats(today(), numberOfQuestionsAnswered, reachedDailyGoal);
    }

    /**
     * The number of days since the epoch; the same value is used as the day key in DailyResult.
     */
    public long today() {
        return LocalDate.now().toEpochDay();
    }

    public boolean completedDailyGoal(long daysSince1970) {
        return dailyGoalDatabase.selectCompletedDailyGoal(daysSince1970);
    }

    public int getSvarsbitar(int id) {
        return questionDatabase.getSvarsbitar(id);
    }

    public void updateSvarsbitar(int id, int svarsbitar) {
        questionDatabase.updateSvarsbitar(id, svarsbitar);
    }

    public boolean isFavorite(int id) { return questionDatabase.isFavorite(id);}

    public void setFavorite(int id, boolean flag){ questionDatabase.setFavorite(id,flag);}

    public int favoriteTotalCount(){ return questionDatabase.favoriteTotalCount();}

    public int favoriteCompletedCount(){ return questionDatabase.favoriteCompletedCount();}

    public void initFavoriteQuiz(){ questionDatabase.initFavoriteQuiz();}

    public ArrayList<TheoryTest.Question> getTheoryTestQuestions(int numberOfQuestions){ return questionDatabase.getTheoryTestQuestions(numberOfQuestions);}

    public void addWeeklyAnswer(int questionId, int alternative_id){
        dailyGoalDatabase.addWeeklyAnswer(questionId, alternative_id);
    }

    public int getNoOfQ10Try(int id){ return dailyGoalDatabase.getNoOfQ10Try(id);}

    public int[] getQ10Answers(int id){ return dailyGoalDatabase.getQ10Answers(id);}

    public void saveTheoryTest(String json){
        dailyGoalDatabase.saveTheoryTest(json);
    }

    public String getSavedTheoryTest(){ return dailyGoalDatabase.getSavedTheoryTest();}

    public String getSavedTheoryTestTimestamp(){ return dailyGoalDatabase.getSavedTheoryTestTimestamp();}

    public Boolean savedTheoryTestExist(){return dailyGoalDatabase.savedTheoryTestExist();}

    public void deleteSavedTheoryTest(){dailyGoalDatabase.deleteSavedTheoryTest();}
}
