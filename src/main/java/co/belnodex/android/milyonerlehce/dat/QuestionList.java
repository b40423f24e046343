package co.belnodex.android.milyonerlehce.dat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class QuestionList {
	private Map<Integer, ArrayList<Question>> questionDictionary = new HashMap<Integer, ArrayList<Question>>();
	
	//Add question to questionDictionary
	public void addQuestion(Question question) {
		if(!questionDictionary.containsKey(question.getLevel()))
			questionDictionary.put(question.getLevel(), new ArrayList<Question>());
		ArrayList<Question> tmp = questionDictionary.get(question.getLevel());
		tmp.add(question);
	}
	
	//Get question from questionDictionary
	public Question getQuestion(int level) {
		ArrayList<Question> tmp = null;
		Question returnQuestion = null;
		if(questionDictionary.containsKey(level))
			tmp = questionDictionary.get(level);
		if(tmp == null || tmp.isEmpty())
			return null;
		else {
			Random rand = new Random();
			int questionIndex = rand.nextInt(tmp.size());
			returnQuestion = tmp.get(questionIndex);
			tmp.remove(questionIndex);
			return returnQuestion;
		}
	}
}
