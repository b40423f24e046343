/*
 * Groups questions by level in a map and hands them out at random, each question at most once.
 */
package co.belnodex.android.milyonerlehce.dat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class QuestionList {
	private Map<Integer, ArrayList<Question>> questionDictionary = new HashMap<Integer, ArrayList<Question>>();
	
	//Add question to questionDictionary
	public void addQuestion(Question question) {
		// The list for a level is created on first use, so levels need not be contiguous.
		if(!questionDictionary.containsKey(question.getLevel()))
			questionDictionary.put(question.getLevel(), new ArrayList<Question>());
		ArrayList<Question> questions = questionDictionary.get(question.getLevel());
		questions.add(question);
	}
	
	//Get question from questionDictionary
	public Question getQuestion(int level) {
		ArrayList<Question> questions = null;
		Question returnQuestion = null;
		if(questionDictionary.containsKey(level))
			questions = questionDictionary.get(level);
		// Returns null when the level has no entry or all of its questions have been handed out.
		if(questions == null || questions.isEmpty())
			return null;
		else {
			Random rand = new Random();
			int questionIndex = rand.nextInt(questions.size());
			returnQuestion = questions.get(questionIndex);
			// Removing the pick stops it from being served again; with 4 questions left,
			// nextInt(4) picks an index from 0 to 3.
			questions.remove(questionIndex);
			return returnQuestion;
		}
	}
}
