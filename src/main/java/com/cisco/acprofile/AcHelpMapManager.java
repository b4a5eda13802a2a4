/*
 * Resolves help-topic keys to help file names by scanning a JavaScript mapping file under help/ in
 * the working directory, and supplies the file URI of the help root; both load lazily on first use
 * and are cached in static fields.
 */
package com.cisco.acprofile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class AcHelpMapManager
{

	private static String baseHelpPath = null;
	private static String UriEncodedBaseHelpPath = null;
	private static String[] mappingFileLines = null;

	public static String getHelpFilename(String mappingKey) throws IOException
	{
		if(mappingFileLines == null || baseHelpPath == null || UriEncodedBaseHelpPath == null)
		{
			init(true);
		}

		for(String line:mappingFileLines)
		{
			int location = line.indexOf(mappingKey);
			if(location != -1)
			{
				// Returns the trimmed text between the key and the first "; in that chunk; keys
				// match as substrings, so the first chunk containing the key wins.
				return line.substring(location + mappingKey.length(), line.indexOf("\";")).trim();
			}
		}

		return "Mapping Key: " + mappingKey + " not found";
	}





	public static String getURIBaseHelpPath() throws IOException
	{
		if(baseHelpPath == null ||UriEncodedBaseHelpPath == null)
		{
			init(false);
		}


		return UriEncodedBaseHelpPath;
	}



	private static void init(boolean loadMapping) throws IOException
	{
		if(UriEncodedBaseHelpPath == null)
		{
			// Help paths are resolved relative to the current working directory.
            File localFile = new File("");
			baseHelpPath = localFile.getAbsolutePath().replace("\\", "/") + "/help";
			UriEncodedBaseHelpPath = localFile.toURI().toString() +"help/ProfileEditorHelp";
		}
		
		if(loadMapping)
		{
			String mappingFileText = "";
			String line;

			BufferedReader in = new BufferedReader(new FileReader(baseHelpPath +"/mappingfiles/ProfileEditorHelp_hlp.js"));
			while((line = in.readLine()) != null)
			{
				mappingFileText += line;
			}
			
			in.close();
			
			// The lines were joined without separators, so each chunk is the text that followed
			// one mapSet[mapSet.length] = assignment.
			mappingFileLines = mappingFileText.split("(mapSet\\[mapSet\\.length\\] = )");
		}
	}


}
