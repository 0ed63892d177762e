/*
 * Quiz modes; QuestionActivity picks its progress counts and next-question rule by them.
 */
package se.obvodor.trafikteori;

public enum QuizMode { daily, favorite, repeat, knowledge_test }
