/*
 * Holds one quiz question with its text, level, author and answer choices. Loading adds the wrong
 * answers through addOtherAnswer and keeps the correct text apart; shuffleAnswers then mixes them
 * and inserts the correct answer at a random position, recording it as correctIndex for
 * isCorrectIndex and getCorrectIndex.
 */
package co.belnodex.android.milyonerlehce.dat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Question implements Serializable {
	private String questionText;
	private ArrayList<String> answers = new ArrayList<String>();
	private int correctIndex;
	private String correctAnswer;
	private int level = 0;
	private String author;
	
	//Getters
	public String getQuestionText() { return questionText; }
	public String getAuthor() { return author; }
	public int getLevel() { return level; }
	public ArrayList<String> getAnswers() { return answers; }
	public int getCorrectIndex() { return correctIndex; }
	
	//Is given element correct index?
	public boolean isCorrectIndex(int index) {
		if(correctIndex == index)
			return true;
		else
			return false;
	}
	
	//Setters
	public void setAuthor(String author) { this.author = author; }
	public void setLevel(int level) { this.level = level; }
	public void setQuestionText(String questionText) { this.questionText = questionText; }
	public void setCorrectAnswer(String correctAnswer) { this.correctAnswer = correctAnswer; }
	public void addOtherAnswer(String otherAnswer) { answers.add(otherAnswer); }
	
	public void shuffleAnswers() {
		Collections.shuffle(answers);
		Random rand = new Random();
		// The bound is size plus one so that every slot, including the end, can be chosen: with
		// three other answers the index runs from 0 to 3, and 3 appends the correct answer.
		correctIndex = rand.nextInt(answers.size() + 1);
		answers.add(correctIndex, correctAnswer);
	}
}
