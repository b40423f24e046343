/*
 * Reads the content version from an XML asset and asks a remote update service whether a newer one
 * exists. getVersionString supplies the number that isUpdateAvailable sends, together with the
 * GUID, as query parameters.
 */
package co.belnodex.android.milyonerlehce.dat;

import android.content.res.AssetManager;
import android.util.Log;
import android.util.Xml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Updater {
	private static final String GUID = "YOUR_GUID_HERE";
	
	public static int getVersionString(AssetManager assetManager, String fileName, String baseTag) {
		int version = -1;
		
		try {
			InputStream stream = assetManager.open(fileName);
			XmlPullParser xmlParser = Xml.newPullParser();
			xmlParser.setInput(new InputStreamReader(stream));
			xmlParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			xmlParser.nextTag();
			// Only the root element is checked; if it is not baseTag, require throws and the
			// XmlPullParserException handler returns -1.
			xmlParser.require(XmlPullParser.START_TAG, null, baseTag);	
			
			int attrCount = xmlParser.getAttributeCount();
			String vString = "";
			for(int i=0; i<attrCount; i++) {
				String name = xmlParser.getAttributeName(i);
				// Example: a root carrying version 7 returns 7; a missing attribute leaves -1, and
				// non-numeric text reaches the NumberFormatException handler, which also returns
				// -1.
				if(name.equals("version")) {
					vString = xmlParser.getAttributeValue(i);
					version = Integer.parseInt(vString);
					break;
				}
			}
			return version;
		}
		catch(XmlPullParserException e) {
			Log.e("QuizStudio:Quiz", e.getMessage() );
			return version;
		}
		catch(IOException e) {
			Log.e("QuizStudio:Quiz", e.getMessage() );
			return version;
		}
		catch(NumberFormatException exc) {
			version = -1;
			Log.e("QuizStudio:Quiz", exc.getMessage() );
			return version;
		}
	}
	
	public static boolean isUpdateAvailable(int version) {
		try {
			StringBuffer buff = new StringBuffer();
			URL url = new URL("http://updates.example/check.php?guid=" + Updater.GUID + "&v=" + version);
			HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
			urlConn.setDoInput(true);
			urlConn.setUseCaches(false);
			BufferedReader dataIn = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
			try {
				String line;
				while( (line = dataIn.readLine()) != null) {
					buff.append(line);
				}
				// Only a body that reads exactly 1 after its lines are joined and trimmed counts
				// as an update; any other reply, or any exception such as a failed connection,
				// gives false.
				if(buff.toString().trim().equals("1"))
					return true;
				else
					return false;
			}
			catch(Exception e) {
				return false;
			}
		}
		catch(Exception e) {
			return false;
		}
	}
}
