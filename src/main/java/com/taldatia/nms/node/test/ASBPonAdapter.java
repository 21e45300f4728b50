/*
 * Adapter for process key asbpon1 that turns a FILE message carrying FileData into stored network
 * elements. It downloads the file, parses it with the message's instance DN as the prefix, deletes
 * the local copy and logs the parser's summary. It returns null for every message.
 */
package com.taldatia.nms.node.test;

import com.taldatia.nms.node.MIMessage;
import com.taldatia.nms.node.admin.AdapterUtil;
import com.taldatia.nms.node.admin.MIAdapter;
import com.taldatia.nms.node.file.FileData;
import com.taldatia.nms.node.file.FileDataHelper;

import java.io.File;

public class ASBPonAdapter implements MIAdapter{
    @Override
    public MIMessage processMIMessage( MIMessage miMessage) throws Exception {
        // Any other command or payload is ignored; getCommand() must not return null, because
        // equals is called on it.
        if (miMessage.getCommand().equals("FILE") &&
                miMessage.getObject() instanceof FileData){
            FileData fileData = (FileData) miMessage.getObject();
            File file = FileDataHelper.readFileToLoacal(fileData);
            SBellPonXMLParser sBellPonXMLParser = new SBellPonXMLParser();
            sBellPonXMLParser.setEmsDn(miMessage.getInstanceDName());
            try {
                sBellPonXMLParser.parseFile(file);
            } finally {
                // Once parsing ends, the downloaded copy is removed before the run is
                // logged with its counts.
                file.delete();
            }
            // Reached only when parsing returned normally; a parse exception propagates after the
            // delete, and no log entry is made.
            AdapterUtil.getInstance().createInstanceLog(miMessage.getInstanceDName(),sBellPonXMLParser.getInfo());

            return null;
        }
        return null;
    }

    @Override
    public String getProcessKey() {
        return "asbpon1";
    }
}
