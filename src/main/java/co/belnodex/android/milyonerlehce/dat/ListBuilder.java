/*
 * Loads quiz questions from an XML asset into a QuestionList grouped by level. build opens the
 * asset named at construction, then a pull parser walks from the root questions element through
 * each question element, with one reader per child element and skip discarding unknown elements
 * along with their subtrees. The asset manager and file name sit in static fields, so every
 * instance reads whatever the latest constructor stored. Call build before getQuestionList; a
 * parse error is logged and stops the build, keeping the questions added so far.
 */
package co.belnodex.android.milyonerlehce.dat;

import android.content.res.AssetManager;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ListBuilder {
	protected static AssetManager assetManager;
	protected static String fileName;
	private InputStream stream = null;
	private QuestionList questionList = null;
	private boolean initialized = false;
	
	
	//Get the constructed QuestionList
	public QuestionList getQuestionList() {
		return questionList;
	}
	
	//Construction
	public ListBuilder(AssetManager assetManager, String fileName) {
		ListBuilder.assetManager = assetManager;
		ListBuilder.fileName = fileName;
	}
	
	//Open xml file as stream
	private void openStream() {
		try {
			stream = assetManager.open(fileName);
			// A new list is made on each successful open, so a repeated build starts empty; on
			// failure initialized is false and the old list, null before any success, stays as it
			// was.
			questionList = new QuestionList();
			initialized = true;
			return;
		}
		catch(Exception e) {
			initialized = false;
			return;
		}
	}
	
	//Parse the XML-type document and build the QuestionList
	public void build() {
		this.openStream();
		if(initialized == true)
		{
			try {
				XmlPullParser xmlParser = Xml.newPullParser();
				// With namespaces off, getName gives the raw tag name and every require call can
				// pass a null namespace.
				xmlParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
				xmlParser.setInput(this.stream, null);
				// nextTag moves past the XML declaration and whitespace onto the root start tag,
				// which readQuestions requires to be questions.
				xmlParser.nextTag();
				readQuestions(xmlParser);
			}
			catch(XmlPullParserException e) {
				Log.e("QuizStudio:Quiz", e.getMessage() );
				return;
			}
			catch(IOException e) {
				Log.e("QuizStudio:Quiz", e.getMessage() );
				return;
			}
		}
		else
		{
			return;
		}
	}
	
	//Read questions
	private void readQuestions(XmlPullParser parser) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, null, "questions");
		// Each child reader consumes its own end tag, so the first END_TAG seen here is the
		// closing questions tag.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			if (parser.getName().equals("question")) {
				questionList.addQuestion(readQuestion(parser));
			} 
			else {
				skip(parser);
			}
		}  
	}
	
	//Read each question
	private Question readQuestion(XmlPullParser parser) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, null, "question");
		
		int level = 0;
		String questionText = null;
		ArrayList<String> answers = new ArrayList<String>();
		Question question = new Question();
		String author = null;
		
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			if (parser.getName().equals("level")) {
				level = readQuestionLevel(parser);
			} else if (parser.getName().equals("ask")) {
				questionText = readQuestionText(parser);
			} else if (parser.getName().equals("correctAnswer")) {
				// The correct answer must appear before otherAnswers, because the first collected
				// answer is later taken as the correct one.
				readQuestionCorrectAnswer(parser, answers);
			} else if (parser.getName().equals("otherAnswers")) {
				readQuestionOtherAnswers(parser, answers);
			} else if (parser.getName().equals("author")) {
				author = readAuthor(parser);
			} else {
				skip(parser);
			}
		}  
		// A question without an ask element is returned blank, with level 0 and no answers, and
		// the caller still adds it to the list.
		if(questionText != null) {
			question.setQuestionText(questionText);
			question.setLevel(level);
			// Needs at least one collected answer; for answers [A, B, C], A becomes correct and
			// removing index 0 leaves B and C as the other answers.
			question.setCorrectAnswer(answers.get(0));
			question.setAuthor(author);
			answers.remove(0);
			if(answers != null) {
				for(String a : answers) {
					question.addOtherAnswer(a);
				}
			}
		}
		
		// Confirms the loop stopped on the closing question tag and not on some other end tag.
		parser.require(XmlPullParser.END_TAG, null, "question");
		return question;
	}

	//Read question text
	private String readQuestionText(XmlPullParser parser) throws XmlPullParserException, IOException {
		String questionText = null;
		parser.require(XmlPullParser.START_TAG, null, "ask");
		questionText = readText(parser);
		parser.require(XmlPullParser.END_TAG, null, "ask");
		
		return questionText;
	}
	
	//Read question author
	private String readAuthor(XmlPullParser parser) throws XmlPullParserException, IOException {
		String author = null;
		parser.require(XmlPullParser.START_TAG, null, "author");
		author = readText(parser);
		parser.require(XmlPullParser.END_TAG, null, "author");
		
		return author;
	}
	
	//Read the level of the question
	private int readQuestionLevel(XmlPullParser parser) throws XmlPullParserException, IOException {
		String level = "0";
		parser.require(XmlPullParser.START_TAG, null, "level");
		level = readText(parser);
		parser.require(XmlPullParser.END_TAG, null, "level");
		
		// The text must be a decimal integer such as 3; an empty element yields an empty string
		// from readText, and parseInt then throws NumberFormatException.
		return Integer.parseInt(level);
	}
	
	//Read the correct answer
	private void readQuestionCorrectAnswer(XmlPullParser parser, ArrayList<String> answers) throws XmlPullParserException, IOException {
		String correctAnswer = "";
		parser.require(XmlPullParser.START_TAG, null, "correctAnswer");
		correctAnswer = readText(parser);
		parser.require(XmlPullParser.END_TAG, null, "correctAnswer");
		answers.add(correctAnswer);
	}
	
	//Other answers
	private void readQuestionOtherAnswers(XmlPullParser parser, ArrayList<String> answers) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, null, "otherAnswers");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			if (parser.getName().equals("otherAnswer")) {
				String answer = "";
				parser.require(XmlPullParser.START_TAG, null, "otherAnswer");
				answer = readText(parser);
				parser.require(XmlPullParser.END_TAG, null, "otherAnswer");
				// Other answers are appended in document order after the correct answer.
				answers.add(answer);
			}
		} 
		parser.require(XmlPullParser.END_TAG, null, "otherAnswers");
	}
	
	////////HELPERS
	//Text reader
	private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
		String result = "";
		// Leaves the parser on the element's end tag: for ask containing Hi, it returns Hi and
		// nextTag moves to the closing ask tag; for an empty element, next lands on the end tag
		// directly and an empty string is returned.
		if (parser.next() == XmlPullParser.TEXT) {
			result = parser.getText();
			parser.nextTag();
		}
		return result;
	}
    
	//Skip the current element including its children
	private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
		// Must be called while positioned on the start tag of the element to discard.
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		// Depth counts open elements; starting on x in x containing an empty y, it goes 1, 2, 1, 0
		// and stops on the closing x tag, so the caller's next() continues after it.
		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
			case XmlPullParser.END_TAG:
				depth--;
				break;
			case XmlPullParser.START_TAG:
				
				depth++;
				break;
			}
		}
	}
}
