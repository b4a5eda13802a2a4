/*
 * Signs an XML file with an enveloped RSA-SHA1 XML digital signature and checks such signatures,
 * either from the command line or for an editor that receives its status messages. Signing
 * Base64-decodes an embedded PKCS#8 private key and reorders its bytes with munge. It then inserts
 * the Signature element under the root element and writes the document to the output file.
 * Verification reads an X.509-encoded public key from a file in the working directory and
 * validates the first Signature element found. Both paths report errors by printing a stack trace
 * and returning false.
 */
package com.cisco.acprofile.Layer2;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Collections;
import java.util.Iterator;

import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class L2Sign {
    
    /**
     * Any argument count other than two prints usage and exits with status 1. A first argument of
     * -v or -V verifies the second file, and anything else signs the first file into the second.
     * The instance has no editor, so messages go to standard output.
     */
    public static void main(String[] args) {
        L2Sign sign = new L2Sign(null);
        if (args.length != 2) {
            System.out.println("Usage: L2Sign <input> <output>");
            System.out.println("Usage: L2Sign -v <input>");
            System.exit(1);
        }
        
        if (args[0].equals("-v") || args[0].equals("-V")) {
            sign.verify(args[1]);
        } else {
            sign.sign(args[0], args[1]);
        }
    }

    public L2Sign() {
        editor = null;
    }
    
    public L2Sign(Layer2ProfileEditor Editor){
        editor = Editor; 
    }
    
    public L2Sign(boolean isFileBased, Layer2ProfileEditor Editor){
    	this.isFileBased = isFileBased;
    	editor = Editor; 
    }
    
    public boolean sign(String source, String dest) {
        return sign(new File(source), new File(dest));
    }
    
    /**
     * Returns true only after the signed document has been written to dest. Any parse, key,
     * signing or write exception is printed and yields false.
     */
    public boolean sign(File source, File dest) {
        try {
        	
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Parsing fails on any input that contains a DOCTYPE declaration.
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            dbf.setNamespaceAware(true);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(new FileInputStream(source));
            
            // compute the private (signing) key
            byte[] keyBytes = Base64.decode(PRIV_KEY_ENC);
            // The key spec is built from the bytes after munge has reordered them in place, so the
            // constant holds the key in that reordered form.
            munge(keyBytes);
                       
            PKCS8EncodedKeySpec ks = new PKCS8EncodedKeySpec(keyBytes);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            // The empty reference URI below covers the whole document, and the enveloped transform
            // leaves the Signature element out of the digest, so it can sit inside the content it
            // signs.
            PrivateKey privateKey = kf.generatePrivate(ks);
            
            // Create a DOMSignContext and specify the RSA PrivateKey and
            // location of the resulting XMLSignature's parent element
            DOMSignContext dsc = new DOMSignContext(privateKey, doc.getDocumentElement());
            
            // Create an XMLSignature factory associated with DOM
            XMLSignatureFactory factory = XMLSignatureFactory.getInstance("DOM");
            
            // Generate a digest
            Reference ref = factory.newReference(
                "", 
                factory.newDigestMethod(DigestMethod.SHA1, null), 
                Collections.singletonList(factory.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null)), 
                null, 
                null);
            
            // Create the SignedInfo with the Reference
            SignedInfo si = factory.newSignedInfo(
                factory.newCanonicalizationMethod(
                    CanonicalizationMethod.INCLUSIVE_WITH_COMMENTS,
                    (C14NMethodParameterSpec) null),
                factory.newSignatureMethod(SignatureMethod.RSA_SHA1, null),
                Collections.singletonList(ref)
            );
            
            // Create the XMLSignature
            XMLSignature signature = factory.newXMLSignature(si, null);
            
            // Sign the document
            signature.sign(dsc);
            
            // Write the document out
            OutputStream os = new FileOutputStream(dest);
            // The identity transformer writes the DOM to dest, with the new Signature as the last
            // child of the root.
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            DOMSource domSrc = new DOMSource(doc);
            StreamResult strResult = new StreamResult(os);
            transformer.transform(domSrc, strResult);
            os.close();
            
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Returns true only when core validation succeeds. A missing Signature element, an unreadable
     * key file or any other exception leaves the result false.
     */
    public boolean verify(String source) {
        boolean valid = false;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // getElementsByTagNameNS below only matches on namespace when the parser is
            // namespace-aware.
            dbf.setNamespaceAware(true);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(new FileInputStream(source));
            
            // find Signature element
            NodeList nl =
                doc.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
            if (nl.getLength() == 0) {
                throw new Exception("Cannot find Signature element");
            }
            
            // The public key comes from L2Pub.der relative to the current working directory, not
            // from a path passed in.
            File file = new File("L2Pub.der");
            FileInputStream fs = new FileInputStream(file);
            DataInputStream in = new DataInputStream(fs);
            
            // The buffer is sized from the file length, and readFully fills it exactly or throws.
            byte[] keyBytes = new byte[(int) file.length()];
            in.readFully(keyBytes);
            in.close();
            
            // Create a DOMValidateContext with the public key and
            // the Signature element
            X509EncodedKeySpec pk = new X509EncodedKeySpec(keyBytes);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            PublicKey puk = kf.generatePublic(pk);
            
            // Only the first Signature element in document order is validated.
            DOMValidateContext valContext = new DOMValidateContext(puk, nl.item(0));
            
            // unmarshal the XMLSignature
            XMLSignatureFactory fact = XMLSignatureFactory.getInstance("DOM");
            XMLSignature signature = fact.unmarshalXMLSignature(valContext);
            
            // Validate the XMLSignature
            if (signature.getKeyInfo()!= null) {
                if (signature.getKeyInfo().getContent() != null) {
                }
            }
           
            valid = signature.validate(valContext);
            // On failure the signature value and each reference are checked separately, so the
            // output shows whether the key check or a digest mismatch caused it.
            if(!valid){
                System.err.println("Signature failed core validation");
                boolean sv = signature.getSignatureValue().validate(valContext);
                println("signature validation status: " + sv);
                // check the validation status of each Reference
                Iterator i = signature.getSignedInfo().getReferences().iterator();
                for (int j=0; i.hasNext(); j++) {
                    boolean refValid =
                        ((Reference) i.next()).validate(valContext);
                    println("ref[" + j + "] validity status: " + refValid);
                }
            }else{
                println("Signature passed core validation");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valid;
    }
    
    /**
     * Sends messages to the editor's debug output when an editor was supplied, and otherwise to
     * standard output.
     */
    private void println(String str) {
        if (editor == null) {
            System.out.println(str);
        } else {
            editor.debugOutln(str);
        }
    }
    
    /**
     * Rotates each group of three bytes left by one position, in place, starting at index 0. For a
     * 7-byte array the loop runs for i = 3 and 6, turning bytes 0,1,2 into 1,2,0 and bytes 3,4,5
     * into 4,5,3. Byte 6 is unchanged. When the length is a multiple of three, the last group is
     * also left unchanged, because i stops before it reaches the length.
     */
    private void munge(byte[] data) {
        for (int i = 3; i < data.length; i+=3) {
            byte temp = data[i-3];
            data[i-3] = data[i-2];
            data[i-2] = data[i-1];
            data[i-1] = temp;
        }
    }
    
    /**
     * A null editor means println writes to standard output.
     */
    Layer2ProfileEditor editor = null;
    
    private static final int KEY_LENGTH = 635;
    private static final String PRIV_KEY_ENC = "<PRIVATE_KEY_PLACEHOLDER>";
	private boolean isFileBased = false;
}
