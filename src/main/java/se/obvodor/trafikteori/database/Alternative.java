/*
 * Holds one answer alternative: its text and explanation, whether it is correct, and the ids of
 * its question and of itself. The fields are set only by the constructor and read through getters.
 */
package se.obvodor.trafikteori.database;

public class Alternative {
    private String text;
    private String explanation;
    private boolean isCorrect;
    private int question_id;
    private int alternative_id;

    public Alternative(String text, String explanation, boolean isCorrect, int question_id, int alternative_id) {
        this.text = text;
        this.explanation = explanation;
        this.isCorrect = isCorrect;
        this.question_id = question_id;
        this.alternative_id = alternative_id;
    }
    public String getText() { return text;}
    public String getExplanation() {return explanation;}
    public boolean isCorrect() { return isCorrect; }
    public int getQuestion_id() {return question_id;}
    public int getAlternative_id() {return alternative_id;}
}
