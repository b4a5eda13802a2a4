/*
 * Reads a whole profile file during construction and serves the rewritten text from memory. Each
 * EncryptedData element is replaced by its decoded, XML-escaped text, and the first Signature
 * element is dropped. The result is kept as UTF-8 bytes, which read() returns one at a time until
 * the end.
 */
package com.cisco.acprofile.Layer2;

import com.cisco.acprofile.AcProfileUtils;
import com.cisco.acprofile.ProfileException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class DecodedInputStream extends InputStream {
  public DecodedInputStream(String path, Layer2ProfileEditor l2pe) throws FileNotFoundException, ProfileException {
        initialize(new File(path), l2pe);
  }
  public DecodedInputStream(File file, Layer2ProfileEditor l2pe) throws FileNotFoundException, ProfileException {
	    initialize(file, l2pe);
	  }
  private void initialize(File file, Layer2ProfileEditor l2pe) throws FileNotFoundException, ProfileException {
        editor = l2pe;
        decodedBuffer = new StringBuffer();
        fis = new FileInputStream(file);
	// The buffer is sized from the file length. A read failure is reported as
	// FileNotFoundException, and the finally block closes the file either way.
	byte[] inputByteBuf = new byte[(int) file.length()];
	try {
	      fis.read(inputByteBuf);
	      } catch (IOException e) {
	      throw new FileNotFoundException();
	      }
                finally {
		 try { fis.close(); } catch (IOException e) {}
		}
	
	 // Convert the buffer data into a String
	String inputString = null;
	try {
         // An Error thrown while building the string is rethrown as a ProfileException.
         inputString = new String(inputByteBuf, Charset.forName("UTF-8"));
        }
        catch (Error err) {
	     throw new ProfileException(err.getMessage());
	}

	// Look for the major_version attribute of the configuration element
        int majorVersionLoc;
	if ((majorVersionLoc = inputString.indexOf("<configuration")) >= 0) {
          inputString.indexOf("major_version", majorVersionLoc);
	}
	
        int fromIndex = 0; // search from beginning
	int index     = 0;
	int contFrom  = 0;
	boolean isCont = false;
	// Each pass appends the plain text before the next start tag, then decodes the span from that
	// tag through its end tag; "a<EncryptedData x>…</EncryptedData>b" yields "a", the decoded
	// text, and then "b", which is appended after the loop.
	while ((index = inputString.indexOf(startTag, fromIndex)) != -1) {
          decodedBuffer.append(inputString.substring(fromIndex,index));
	  int fromIndexOrig = fromIndex;
	  fromIndex         = inputString.indexOf(endTag, index) + endTag.length();
	  byte[] str        =  L2EncUtil.XMLDecBuf(L2EncUtil.unWrapTags(inputString.substring(index, fromIndex)));
	  /**
	   * Escape XML special characters in the decrypted string, if any
	   */
	  String trans = AcProfileUtils.escapeXml(new String(str,Charset.forName("UTF-8")));
          if (editor != null) editor.debugOutln("** trans length:"+str.length);
	  if (editor != null) editor.debugOutln("** translation {"+trans.length()+"}");

	  isCont        = false;
	  contFrom      = inputString.indexOf("<content", fromIndexOrig);
	  if (contFrom > fromIndexOrig && (contFrom < index)) { 
	    if (inputString.indexOf("/content>", contFrom) > index) isCont = true;
	  }
	  if (editor != null) editor.debugOutln("** decodedBuffer len before:" + decodedBuffer.length());
	  decodedBuffer.append(trans);
	  if (editor != null) editor.debugOutln("** decodedBuffer len after:" + decodedBuffer.length());
	}
          // Only the first Signature element is removed, and only when it does not begin at index
          // 0: the text before it is appended, and copying resumes after its closing tag.
          int sigIndex   = inputString.indexOf(sigStart);
	  if (sigIndex > 0) {
            int sigEndIndex = inputString.indexOf(sigEnd);
	    if (sigEndIndex > 0) {
               decodedBuffer.append(inputString.substring(fromIndex,sigIndex));
	       fromIndex = sigEndIndex + sigEnd.length();
	    } 
	  }
          decodedBuffer.append(inputString.substring(fromIndex));
          // The rewritten text is encoded once, and fPtr restarts at the first byte.
          decodedByteBuf = decodedBuffer.toString().getBytes(Charset.forName("UTF-8"));
          if (editor != null) editor.debugOutln("** decodedByteBuf len:"+decodedByteBuf.length);
          fPtr  = 0;
        }
  
  private DecodedInputStream() {}
  public int read() throws IOException {
    // The mask maps each byte to 0..255, as InputStream requires, leaving -1 to mean end of data.
    return ((fPtr < decodedByteBuf.length) ? (decodedByteBuf[fPtr++] & 0xFF) : -1);
  }
	@Override
  public boolean markSupported() {
    return false;
  }
  
  /**
   * The number of decoded bytes not yet read.
   */
  public int available() {
    return (decodedByteBuf.length - fPtr);
  }
  
  int getMajorVersion() {
    return major_version;
  }
  
  int getMinorVersion() {
    return minor_version;
  }
  
  int getDevelopmentVersion() {
    return development_version;
  }

  Layer2ProfileEditor editor = null;
  /**
   * Tags are matched as literal text; the start tag ends with a space, so it only matches an
   * element that has attributes.
   */
  static String startTag = "<EncryptedData ";
  static String endTag   = "</EncryptedData>";
  
  static String sigStart = "<Signature xmlns";
  static String sigEnd   =   "</Signature>";
  
  private int major_version       = -1;
  private int minor_version       = -1;
  private int development_version = -1;
  
  private FileInputStream fis  = null;
  private byte[] decodedByteBuf=  null;
  private StringBuffer decodedBuffer = null;
  private int fPtr             = 0;
}
