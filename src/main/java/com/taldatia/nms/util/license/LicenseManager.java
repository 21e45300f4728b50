/*
 * Issues and checks signed licenses that are bound to a system id kept in the database. The
 * constructor reads or creates that id through createOrReadID and writes it to SYSTEM.ID in the
 * working directory. generateLicenseFile signs License.value() with an EncryptionHelper keyed by
 * the license name and writes the license text. load parses that text back, and verify compares
 * the name with the system id and the decrypted signature with value(). defaultCheckingLicense and
 * LicenseProxy both load the classpath resource License, then call verify.
 */
package com.taldatia.nms.util.license;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.meta.MetaConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LicenseManager {

    private Log logger = LogFactory.getLog(getClass());

    private static LicenseManager instance = null;
    /**
     * Creates the shared instance on the first call, which also runs the database lookup and the
     * SYSTEM.ID write in the constructor; defaultCheckingLicense and the main methods build their
     * own instances instead.
     */
    public static LicenseManager getInstance() throws Exception {
        if (instance == null){
            instance = new LicenseManager();
        }

        return instance;
    }


    private LicenseManager(){
        // createOrReadID returns null on failure, and in that case the text null is printed and
        // written to the file.
        String name = createOrReadID();
        System.out.println("[SYSTEMID]=("+name+")");
        try {
            FileWriter fw = new FileWriter("SYSTEM.ID");
            fw.write(name);
            fw.flush();
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void generateLicenseFile(License license,File file) throws IOException {
        try {
            // If encryption throws, the error is only logged and the file is still written with
            // whatever signature the license already held.
            license.setSignature(new EncryptionHelper(license.getName()).encrypt(license.value()));
        } catch (Exception e) {
            logger.error(e,e);
        }
        license.flush(new FileOutputStream(file));
    }

    public boolean verify(License license){
        // A license named default is accepted at once, with no id or signature check.
        if (license.getName().equals("default")){
            return true;
        }else {
            // The id is read again, or created, from the database on every call.
            String name = createOrReadID();
            if (name == null){
                System.err.println("ERROR LOADING ID!");
                return false;
            }
            if (!name.equals(license.getName())){
                System.err.println("LICENSE NAME NOT MATCH "+name+":"+license.getName());
                return false;
            }
            try {
                // Any change to name, hardwareId, expire or a count makes the recomputed value()
                // differ from the decrypted text. A missing signature or a decrypt error ends in
                // the catch and returns false.
                String value = new EncryptionHelper(license.getName()).decrypt(license.getSignature());
                return value.equals(license.value());
            } catch (Exception e) {
                logger.error(e,e);
            }
        }
        return false;
    }

    public License load(InputStream file) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(file));
        License license = new License();
        String line = null;
        while ((line = br.readLine())!=null){
            if (line.contains("=")){
                // The line is split at the first '=' only, so "name= a=b" gives attribute name and
                // value "a=b"; lines with no '=' are skipped.
                String attribute = line.substring(0,line.indexOf("=")).trim();
                String value = line.substring(line.indexOf("=")+1).trim();
                try {
                    // Sets the property by name through its setter. Unknown keys or failures are
                    // printed and skipped, so fields with no line stay null.
                    BeanUtils.setProperty(license,attribute,value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        br.close();
        return license;
    }

    // the system id is kept as a MetaConfig row; created on first use
    public String createOrReadID(){
        try {
            // The id is stored as the value of the MetaConfig row whose DN is role123.
            MetaConfig config = (MetaConfig)JpaClient.getInstance().findObjectByDN(MetaConfig.class, "role123");
            if (config != null){
                return config.getValue();
            }else{
                config = new MetaConfig();
                config.setDn("role123");
                String uuid = SysUtil.nextDN();
                // Keeps the text before the first '-' of a new DN. If there is no '-',
                // substring(0, -1) throws, and the catch below returns null.
                config.setValue(uuid.substring(0,uuid.indexOf("-")));
                JpaClient.getInstance().saveObject(-1L,config);
                return config.getValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null result makes verify fail and the constructor write null.
            return null;
        }
    }

    public static void defaultCheckingLicense(){
        try {
            // A new instance rather than getInstance, so the constructor runs again and rewrites
            // SYSTEM.ID.
            LicenseManager licenseManager = new LicenseManager();
            License license =                             licenseManager.load(LicenseManager.class.getClassLoader().getResourceAsStream("License"));
            boolean valid = licenseManager.verify(license);
            // The signature is checked before expiry. Either failure, or an IOException while
            // loading, ends the process with status 1.
            if (!valid){
                System.err.println("INVALID LICENSE ! PLEASE CONTACT SUPPORT ENGINEER!");
                System.exit(1);
            }
            if (license.isTodayExpire()){
                System.err.println(" LICENSE EXPIRED ! PLEASE CONTACT SUPPORT ENGINEER!");
                System.exit(1);
            }
        } catch (IOException e) {
            System.err.println("CHECKING LICENSE FAILURE ! PLEASE CONTACT SUPPORT ENGINEER!");
            System.exit(1);
        }
    }

    public static void main2(String[] args) throws IOException {
        LicenseManager licenseManager = new LicenseManager();
        License license = licenseManager.load(LicenseManager.class.getClassLoader().getResourceAsStream("License"));
        System.out.println( licenseManager.verify(license));
    }

    public static void main(String[] args) throws IOException {
        // Builds a sample license named default, which verify accepts without a signature check,
        // and writes it to the given file path.
        License license = new License("default", "1.0", "pon", "2013-07-15", "000");
        license.setCount1("10");
        license.setCount2("1000000");
        license.setCount3("0");
        LicenseManager licenseManager = new LicenseManager() ;
        licenseManager.generateLicenseFile(license,new File("c:\\license"));
    }
}
