/*
 * Turns certificate data into lists of X509Certificate and hashes their public keys for pinning.
 * The three GenerateCertChain overloads chain together: a URL is downloaded into a temporary file,
 * the file is read into a byte array, and the bytes are parsed with an X.509 CertificateFactory.
 * Each overload prints any exception and returns an empty list on null input or failure, so
 * callers never receive null. GetPublicKeyHash digests a certificate's encoded public key with one
 * HashAlg algorithm and returns the result as a string.
 */
package com.cisco.acprofile.Vpn;

import com.cisco.acprofile.AcGlobals;
import com.cisco.acprofile.AcProfileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * A utility class to generate certificate chain, certificate public key hash 
 * and remote file download module 
 */
public class CertificateUtils
{
    /**
     * Accepted Hash Algorithms for CertificatePinning
     */
    public enum HashAlg
    {
        /**
         * Each constant carries the standard algorithm name that toString returns and
         * MessageDigest.getInstance expects; for example SHA256 gives "SHA-256".
         */
        MD2("MD2"),
        MD5("MD5"),
        SHA1("SHA-1"),
        SHA256("SHA-256"),
        SHA384("SHA-384"),
        SHA512("SHA-512");
        
        private final String text;
        private HashAlg(String Value) {
            text = Value;
        }
        
        @Override
        public String toString() {
            return text;
        }
    }
    
    /**
     * Generates/retrieves certificate chain from given byte array
     * @param content - byte aray contains certificate data
     * @return List<X509Certificate>
     */
    static List<X509Certificate> GenerateCertChain(byte[] content)
    {
        List<X509Certificate> certList = new ArrayList<X509Certificate>();
        if (null==content)
            return certList;
        try {            
            // generateCertificates reads one or more DER or PEM certificates from the stream, and
            // the returned collection is cast to a List. On a parse error the initial empty list
            // is returned.
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            ByteArrayInputStream in = new ByteArrayInputStream(content);
            certList = (List<X509Certificate>) certFactory.generateCertificates(in);
        } catch (CertificateException e) {
            e.printStackTrace(System.out);
        }
        return certList;
    }
    
    /**
     * Generates/retrieves certificate chain from given certificate/binary file
     * @param fileDownloaded - downloaded file object
     * @return List<X509Certificate>
     */    
    static List<X509Certificate> GenerateCertChain(final File fileDownloaded)
    {
        RandomAccessFile fileRead = null;
        List<X509Certificate> certList = new ArrayList<X509Certificate>();
        if (null==fileDownloaded)
            return certList;
        try {
            // The whole file is read into memory in a buffer sized from its length, then parsed by
            // the byte array overload; a missing or unreadable file gives an empty list.
            fileRead = new RandomAccessFile(fileDownloaded.getAbsolutePath(), "r");
            final byte[] content = new byte[(int) fileRead.length()];
            fileRead.readFully(content);
            certList = GenerateCertChain(content);
        } catch (FileNotFoundException e) {
            e.printStackTrace(System.out);
        } catch (IOException e) {
            e.printStackTrace(System.out);
        }
        // The file is closed whether or not reading and parsing succeeded.
        if (null != fileRead) {
            try {
                fileRead.close();
            } catch (IOException e) {
                e.printStackTrace(System.out);
            } 
        }
        return certList;        
    }
    
    /**
     * Downloads the file at the given URL to the temp directory and
     * generates/retrieves the certificate chain from it
     * @param url - URL of the certificate file
     * @return List<X509Certificate>
     */
    static List<X509Certificate> GenerateCertChain(final URL url)
    {
        List<X509Certificate> certList = new ArrayList<X509Certificate>();
        File fileDownloaded = null;
        FileChannel fileChannel = null;
        ReadableByteChannel readChannel = null;
        if (null==url)
            return certList;
        String strURL = url.getPath();
        String strFileName = strURL.substring(strURL.lastIndexOf('/')+1);
        try {
            readChannel = Channels.newChannel(url.openStream());
            fileDownloaded = new File(System.getProperty("java.io.tmpdir"), strFileName);
            FileOutputStream fileOS = new FileOutputStream(fileDownloaded.getAbsolutePath(),false);
            fileChannel = fileOS.getChannel();
            // Long.MAX_VALUE as the count means bytes are copied until the source stream ends.
            fileChannel.transferFrom(readChannel, 0, Long.MAX_VALUE);

            certList = GenerateCertChain(fileDownloaded);

        } catch (FileNotFoundException e) {
            e.printStackTrace(System.out);
        } catch (IOException e) {
            e.printStackTrace(System.out);
        }
        try {            
            if (null != fileChannel)
                fileChannel.close();                    
        } catch (IOException e) {
            e.printStackTrace(System.out);
        }
        try {
            if (null != readChannel)
                readChannel.close();
        } catch (IOException e) {
            e.printStackTrace(System.out);
        }
        // The temporary file is removed after parsing; a failed delete is only logged.
        if (null != fileDownloaded && fileDownloaded.isFile())
            if (!fileDownloaded.delete())
                AcGlobals.debugMsg("Failed to delete file: "+ fileDownloaded.getAbsolutePath());        
        return certList;
    }
    
    /**
     * Generates/calculate public key hash for given certificate
     * @param cert - certificate data
     * @param hashAlg - Hash Algorithm
     * @return PublicKey Hash 
     */
    static String GetPublicKeyHash(X509Certificate cert, HashAlg hashAlg)
    {
        // An empty string is returned for a null certificate or for an algorithm the runtime
        // lacks. The digest covers the key's encoded form from getEncoded, so SHA256 yields 32
        // bytes before AcProfileUtils.binarytToHex converts them.
        String strHashValue= "";
        if (null==cert)
            return strHashValue;
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance(hashAlg.toString());
            final PublicKey pubKey = cert.getPublicKey();
            byte[] hash_bytes=md.digest(pubKey.getEncoded());
            strHashValue = AcProfileUtils.binarytToHex(hash_bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace(System.out);
        }        
        return strHashValue;
    }
}
