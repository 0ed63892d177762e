package se.obvodor.trafikteori.database;

import java.util.List;

/**  The purpose of this class is to make it easy to return a combined set of results
 * from functions like getQuestion()
 */
class QuestionItem {

    int id;
    String text;
    List<Alternative> alternatives;
    String imageName;
}
