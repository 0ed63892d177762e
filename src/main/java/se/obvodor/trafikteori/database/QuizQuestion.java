/*
 * Models one quiz question with its text, optional image name and answer alternatives, created
 * through the nested Builder, which also hands it the Database it writes progress to.
 * selectAlternative is the main entry point: depending on the QuizMode it logs the answer, updates
 * daily counters and fail lists, and rolls the per-question answer bitfield. Each instance tracks
 * its own completed and firstAttempt flags, so only the first selection counts as a first attempt,
 * and any selection after a correct one throws. Equality and hashing use the id alone, so two
 * instances with the same id are interchangeable in sets and maps.
 */
package se.obvodor.trafikteori.database;

import java.util.List;
import java.util.Objects;

import se.obvodor.trafikteori.QuizMode;

public class QuizQuestion {
    private Database database;
    private int id;
    private String text;
    private String imageName;
    private List<Alternative> alternatives;
    /**
     * Set only when a correct alternative is chosen; from then on selectAlternative refuses
     * further answers.
     */
    private boolean completed = false;
    /**
     * Cleared at the end of the first selectAlternative call that gets past the completed check
     * and the list lookups, right or wrong.
     */
    private boolean firstAttempt = true;

    private QuizQuestion() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QuizQuestion that = (QuizQuestion) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    static Builder builder() {
        return new Builder();
    }

    /**
     * pos indexes into alternatives with no range check, so an out-of-range pos throws from
     * List.get before any flag changes.
     */
    public void selectAlternative(int pos, QuizMode quizMode) {
        if (completed)
            throw new RuntimeException("Frågan har redan besvarats");

        // In daily mode every selection, right or wrong, is logged as a weekly answer before
        // correctness is checked.
        if (quizMode == QuizMode.daily) {
            database.addWeeklyAnswer(alternatives.get(pos).getQuestion_id(), alternatives.get(pos).getAlternative_id());
        }

        if (alternatives.get(pos).isCorrect()) {
            if (quizMode == QuizMode.daily)
                incrementNumberOfQuestionsAnsweredToday();
            else if (firstAttempt && quizMode == QuizMode.repeat) {
                database.dailyFailsSetRightAnswered(id);
            }
            // Since this runs only for a correct answer, the argument is really "correct on the
            // first try"; a correct answer after a miss takes the wrong-answer branch of
            // updateSvarsbitar.
            updateSvarsbitar(firstAttempt);
            completed = true;
        } else if (firstAttempt && quizMode == QuizMode.daily) {
            if (!database.completedDailyGoal(database.today())) {
                database.dailyFailsAddId(id);
            }
        }
        firstAttempt = false;
    }

    private void updateSvarsbitar(boolean correctAnswered) {
        // Shifts the stored history right by one to age it, then records the newest result.
        // Example: stored 512 becomes 256; a first-try correct answer sets bit 9, giving 768,
        // otherwise 1 is added, giving 257.
        int newSvarsbitar = database.getSvarsbitar(id) >> 1;
        int newestAnswerBit = 9;
        if (correctAnswered)
            newSvarsbitar |= 1 << newestAnswerBit;
        else
            newSvarsbitar += 1;
        database.updateSvarsbitar(id, newSvarsbitar);
    }

    private void incrementNumberOfQuestionsAnsweredToday() {
        database.setNumberOfQuestionsCompletedToday(database.getNumberOfQuestionsCompletedToday() + 1);
    }

    public boolean isFavorite() {
        return database.isFavorite(id);
    }

    public void setFavorite(boolean favorite) {
        database.setFavorite(id, favorite);
    }

    public String getText() {
        return text;
    }

    public String getImageName() {
        return imageName;
    }

    public int getId() {
        return id;
    }

    public List<Alternative> getAlternatives() {
        return alternatives;
    }

    /**
     * Copies its values into a fresh QuizQuestion in build() with no checks; fields never set stay
     * null or 0, and the alternatives list reference is shared, not copied.
     */
    static class Builder {
        private Database database;
        private int id;
        private String text;
        private String imageName;
        private List<Alternative> alternatives;

        public Builder withDatabase(Database database) {
            this.database = database;
            return this;
        }

        Builder withId(int id) {
            this.id = id;
            return this;
        }

        public Builder withText(String text) {
            this.text = text;
            return this;
        }

        public Builder withImageName(String imageName) {
            this.imageName = imageName;
            return this;
        }

        public Builder withAlternatives(List<Alternative> alternatives) {
            this.alternatives = alternatives;
            return this;
        }

        QuizQuestion build() {
            QuizQuestion quizQuestion = new QuizQuestion();
            quizQuestion.database = database;
            quizQuestion.id = this.id;
            quizQuestion.text = this.text;
            quizQuestion.imageName = this.imageName;
            quizQuestion.alternatives = this.alternatives;
            return quizQuestion;
        }
    }
}
