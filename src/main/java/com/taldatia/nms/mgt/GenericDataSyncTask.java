/*
 * Runs a data sync over a list of files as a progress-monitored task. run() gets a parser from the
 * subclass's createDataParser, has fileParser read each file row by row, and passes every row to a
 * DataSyncHelper. It commits that helper once per file, with a hook between two commits. Progress
 * goes out through setProgress and setNote and also as "percentage" and "filefinish" property
 * events. syncStateChange and propertyChange turn outside sync events into notes and progress.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.datasync.DataSyncException;
import com.taldatia.nms.datasync.DataSyncService;
import com.taldatia.nms.datasync.SyncContext;
import com.taldatia.nms.datasync.SyncStateChangeListener;
import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.util.TableObject;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.util.swing.JProcessMonitorTask;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public abstract class GenericDataSyncTask extends JProcessMonitorTask implements SyncStateChangeListener,PropertyChangeListener {
    /**
     * Files are only ever appended, by the constructors and by setFiles, so earlier entries stay
     * in the list.
     */
    private List<File> files = new ArrayList<File>();

    private int value;
    /**
     * A null parent means no completion dialog is shown, while the monitor itself gets a fresh
     * JPanel as owner.
     */
    private Component parent = null;
    private FileParser fileParser = new FileParser();
    private String filefinish = null;
    /**
     * Only its setter writes this; run reports percentage through property events instead.
     */
    private double percentage = 0.0;

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public String getFilefinish() {
        return filefinish;
    }

    public void setFilefinish(String filefinish) {
        this.filefinish = filefinish;
    }

    public Properties getProperties() {
        return properties;
    }

    /**
     * Appends, so calling it twice keeps the files from both calls.
     */
    public void setFiles(List<File> fs){
        files.addAll(fs);
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    /**
     * The parser in GenericFileProcessTask reads its ems dn key from here when a row has none.
     */
    private Properties properties = new Properties();

    public GenericDataSyncTask() {
        super(new JPanel());
    }

    protected GenericDataSyncTask(File file, Component parent) {
        super(parent == null ? new JPanel() : parent);
        files.add(file);
        this.parent = parent;
    }

    protected GenericDataSyncTask(List<File> fs, Component parent) {
        super(parent == null ? new JPanel() : parent);
            files.addAll(fs);
        this.parent = parent;

    }

    /**
     * Returns false at the first file that does not exist; an empty list passes.
     */
    public boolean doInPrepare() {
        for (File file : files) {
            if(!file.exists())
                return false;
        }

        return true;
    }


    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Matches any property name ending in "state"; a null new value would throw
        // NullPointerException on toString.
        if (evt.getPropertyName().endsWith("state"))
            setNote(evt.getNewValue().toString());
    }

    /**
     * A closed context forces 100. Otherwise percent is (index+1)*100/total in integer math, e.g.
     * index 4 of 10 gives 50, and a total of zero throws ArithmeticException.
     */
    public void syncStateChange(SyncContext ctx) {
        if (ctx.isClosed()) {
            setProgress(100);
            return;
        }

        int currentIndex = ctx.getCurrentIndex();
        int total = ctx.getTotalSize();
        int usg = (currentIndex + 1) * 100 / total;
        setProgress(usg);
        setNote(ctx.getState() + "  " + usg + "% finished");
    }

    public Long getVersion(){
        // Null until run has created the helper; stop clears the helper but keeps the reference.
        return helper==null?null:helper.getVersion();
    }

    private DataSyncHelper helper = null;

    /**
     * Processes files strictly in order, reporting progress before each one. After the loop it
     * writes discarded resources once and then calls stop, which clears the helper.
     */
    public void run() {
        final DataParser parser = createDataParser();
        helper = new DataSyncHelper();

        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            System.out.println(Runtime.getRuntime().freeMemory()/1000000+" mb");
            // Integer percent of files begun, held within 2..99: of 3 files, i=0 gives 33 and i=2
            // gives 100, clamped to 99, while 200 files at i=0 give 0, raised to 2; only the end
            // of run reports 100.
            int pg =  (i + 1) * 100 / files.size();
            if(pg<2)
                pg=2;
            try {
                if(pg>=100)
                    pg=99;
                firePropertyChange("percentage",null,pg);
                setProgress(pg);
                setNote("正在处理文件" + (i + 1) + "/" + files.size() + ":" + file.getName());
            }
            catch (Exception e)
            {
               System.err.println("Error in setProgress");
            }

            try {
                // Only the one-argument handleRow syncs rows, through the shared helper and the
                // parser made once for the whole run; the four-argument form returns null.
                fileParser.parseFile(file,new TableRowHandler(){
                    @Override
                    public String handleRow(TableRow row) throws Exception {
                        helper.syncData(row,parser);
                        return "";
                    }
                    @Override
                    public String handleRow(TableRow row, JPASupport jpaSupport, Set set, String dn) throws Exception {
                        return null;
                    }
                });
            } catch (IOException e) {
                // A read failure is only printed; the loop still commits and reports this file as
                // finished.
                e.printStackTrace();
            }
            // Commits this file's rows before the hook runs, then commits again so whatever the
            // hook adds is written as well.
            helper.commit();
            doBeforeFinish();
            helper.commit();
            // The event's new value is the File just processed.
            firePropertyChange(new PropertyChangeEvent(this,"filefinish",null,file));
        }

        helper.updateDiscardResourcesToDB();

        setProgress(100);
        firePropertyChange("percentage",null,100);

        if (parent != null) {
            JOptionPane.showMessageDialog(parent, "同步结束！！！");
        }
        System.out.println("同步结束！！！！！！！！！！！！");
        stop();

    }

    /**
     * Hook run once per file between the two commits; the default only prints.
     */
    protected void doBeforeFinish() {
        System.out.println("Nothing todo before finish");
    }


    /**
     * Parses each whole file into a TableObject, then syncs it through a DataSyncService that
     * reports back via syncStateChange. Any parse or sync error ends the method with no dialog.
     */
    @Deprecated
    public void runOld() {

        DataParser parser = createDataParser();
        for (File file : files) {
            System.out.println(Runtime.getRuntime().freeMemory()/1000000+" mb");
            setProgress(1);
            setNote("正在解析文件:" + file.getName());
            TableObject to = null;
            try {
                to = fileParser.parseFile(file);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            setProgress(100);

            System.out.println("size = " + to.getRowSize());

            DataSyncService service = new DataSyncService();
            service.addSyncStateChangeListener(this);

            try {

                // Sync type comes from the mutable global in MgtEnv.
                parser.setSyncType(MgtEnv.synType);
                service.syncData(to, parser);

            } catch (DataSyncException e) {
                e.printStackTrace();
                return;
            }

            firePropertyChange(new PropertyChangeEvent(this,"filefinish",null,file));
        }
        if (parent != null) {
            JOptionPane.showMessageDialog(parent, "同步结束！！！");
        }
        System.out.println("同步结束！！！！！！！！！！！！");
    }

    /**
     * Each subclass supplies the parser that maps rows to resources.
     */
    public abstract DataParser createDataParser();

    public FileParser getFileParser() {
        return fileParser;
    }

    public void setFileParser(FileParser fileParser) {
        this.fileParser = fileParser;
    }

    /**
     * Safe to call before run, since a null helper is skipped.
     */
    public void stop() {
        if(helper!=null)
            helper.clear();
    }
}
