/*
 * Wraps an ActiveMQ BlobMessage as an ESBMessage that carries a command and a file name, and
 * copies the blob's content to a local file. ESBMessageListener builds one from a received blob's
 * properties and then attaches the blob with setBlobMessage, which saveToFile needs.
 */
package com.taldatia.nms.sesb.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.jms.JMSException;

import org.apache.activemq.BlobMessage;

public class ESBBlobMessage extends ESBMessage{

    public static final String PROPERTY_KEY_BLOB_FILENAME = "PROPERTY_KEY_BLOB_FILENAME";
    public static final String PROPERTY_KEY_BLOB_COMMAND = "PROPERTY_KEY_BLOB_COMMAND";

    public BlobMessage getBlobMessage() {
        return blobMessage;
    }

    public void setBlobMessage(BlobMessage blobMessage) {
        this.blobMessage = blobMessage;
    }

    private BlobMessage blobMessage = null;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    private String fileName = null;



    /**
     * The values are also stored as properties, so they travel with the JMS message under the
     * PROPERTY_KEY_* keys.
     */
    public ESBBlobMessage(String command,String fileName){
        setProperty(PROPERTY_KEY_BLOB_FILENAME,fileName);
        setProperty(PROPERTY_KEY_BLOB_COMMAND,command);
        setFileName(fileName);
        this.setCommand(command);


    }





    /**
     * Copies the blob into the named file in 256-byte chunks, overwriting any existing file. With
     * no blob attached it throws IOException before the file is created.
     */
    public File saveToFile (String fileName) throws IOException,JMSException{
        if (blobMessage == null)
            throw new IOException("BLOB MESSAGE IS NULL");
        File file = new File(fileName);
        FileOutputStream os = new FileOutputStream(file);
        InputStream inputStream = null;
        byte[] buff = new byte[256];
        int len = 0;
        try{
            inputStream =  blobMessage.getInputStream();
            while ((len = inputStream.read(buff)) > 0){
                os.write(buff,0,len);
            }
        }catch (IOException e){
            throw e;
        }finally {
            try{
                if (inputStream != null)
                    inputStream.close();
            }catch (IOException e){
                throw e;
            }finally {
                // This finally runs even when closing the blob stream throws, so the file stream
                // is closed on that path too.
                os.close();
            }
        }
        return file;
    }

}
