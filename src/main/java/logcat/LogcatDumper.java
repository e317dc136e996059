/*
 * Runs the logcat command on its own thread and appends each non-empty output line to
 * baseDir/<date>/dumper/logcat_<HH>.log. The constructor creates the first directory and file. run
 * then starts the process, opens an append writer, and opens a separate input stream on the same
 * file whose available() count serves as the file size. When the date changes or that count passes
 * 10 MB, the thread moves to a new file through prepareFiles and rotateLog. The finally block in
 * run destroys the process and closes the streams.
 */
package logcat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class LogcatDumper extends Thread {

    public Process process;
    public BufferedReader reader = null;
    /**
     * Checked before the loop and again after each blocking read. Clearing it stops the thread
     * only once another line arrives or the stream ends.
     */
    public boolean running = true;
    public boolean started = false;
    public final String baseDir;
    public File logDir;
    public File logFile;
    public FileOutputStream fileOutput;
    public OutputStreamWriter writer;
    /**
     * Opened on the current log file only so its available() count can measure the file's size.
     */
    public FileInputStream logInput;
    /**
     * hourFormat names each file, and dateFormat names each day's directory.
     */
    public final SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public LogcatDumper(String baseDir) {
        this.fileOutput = null;
        this.baseDir = baseDir;

        // Creating the file here means logFile is set before run opens streams on it.
        this.prepareFiles(baseDir);
    }

    @Override
    public final synchronized void start() {
        this.running = true;
        this.started = true;

        super.start();
    }

    public final void prepareFiles(String baseDir) {
        try {
            File appDir = new File(baseDir + File.separator + this.dateFormat.format(new Date()) + File.separator + "dumper");
            this.logDir = appDir;

            if (!appDir.exists())
                appDir.mkdirs();

            // If a file for this hour already exists, it is reused, and run appends to it, so
            // earlier output is kept.
            File logFile = new File(appDir.getAbsolutePath() + File.separator + "logcat_" + this.hourFormat.format(new Date()) + ".log");
            this.logFile = logFile;

            if (!logFile.exists())
                logFile.createNewFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void run() {

        try {

            // exec sits inside the try, so a failure to start logcat still reaches the cleanup in
            // finally.
            this.process = Runtime.getRuntime().exec("logcat");

            Charset chartset = StandardCharsets.UTF_8;

            this.reader = new BufferedReader(new InputStreamReader(this.process.getInputStream(), chartset), 1024);
            this.logInput = new FileInputStream(this.logFile);
            this.fileOutput = new FileOutputStream(this.logFile, true);
            this.writer = new OutputStreamWriter(this.fileOutput, chartset);

            while (this.running) {
                String line;

                // readLine blocks until logcat writes. A null result means the output has ended,
                // which falls through to the break.
                line = this.reader.readLine();

                if (line != null) {
                    if (!this.running)
                        break;

                    Date date = new Date();

                    //每天写一个新文件
                    if (this.needsRollover(date, this.baseDir)) {
                        this.prepareFiles(this.baseDir);
                        this.logInput.close();
                        this.rotateLog();
                    }

                    // Empty lines are skipped only after the rollover check, so they can still
                    // switch to a new day's file.
                    if (line.length() == 0)
                        continue;

                    final String lineBreak = "\n";

                    if (this.writer != null)
                        this.writer.write(line + lineBreak);

                    //1024 * 1024 * 10 -------> 10MB
                    int maxFileSize = 1024 * 1024 * 10;

                    // available() on the unread input stream reports about the file's byte length,
                    // so this compares the current file with 10 MB.
                    if (this.logInput.available() > maxFileSize) {
                        this.logInput.close();
                        this.rotateLog();
                    }
                    continue;
                }
                break;
            }

        } catch (IOException ex) {
            ex.printStackTrace();

        } finally {

            if (this.process != null) {
                this.process.destroy();
                this.process = null;
            }
            if (this.reader != null) {
                try {
                    this.reader.close();
                    this.reader = null;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            // Each stream is closed in its own try, so a failure on one does not stop the others
            // from closing.
            FileOutputStream fOutput = this.fileOutput;
            if (fOutput != null) {
                try {
                    fOutput.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                this.fileOutput = null;
            }

            FileInputStream input = this.logInput;
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

        }
    }

    /**
     * Builds the directory path for the given date and compares it with logDir. The result is true
     * only once the formatted date differs from the one used to create logDir.
     */
    public final boolean needsRollover(Date date, String baseDir) {
        File newFile = new File(baseDir + File.separator + this.dateFormat.format(date) + File.separator + "dumper");

        return !newFile.getAbsolutePath().equals(this.logDir.getAbsolutePath());
    }

    public final void rotateLog() throws IOException {

        // The new file is named by the current hour. Within the same hour, a numbered file is used
        // once the hour's file has passed the size limit.
        String hour = this.hourFormat.format(new Date());
        File logFile = new File(this.logDir.getAbsolutePath() + File.separator + "logcat_" + hour + ".log");
        // Example: if logcat_09.log is over 10 MB, the loop tries logcat_09_1.log, then _2, and so
        // on. A file that does not exist has length 0, so the loop stops at the first missing or
        // small file.
        for (int i = 1; logFile.length() > 1024 * 1024 * 10; i++)
            logFile = new File(this.logDir.getAbsolutePath() + File.separator + "logcat_" + hour + "_" + i + ".log");
        this.logFile = logFile;

        if (!logFile.exists())
            logFile.createNewFile();

        this.logInput = new FileInputStream(logFile);

        // The writer is closed first so its buffered characters reach the old fileOutput before
        // that stream is closed. Then both streams are reopened on the new file in append mode.
        this.writer.close();
        this.fileOutput.close();

        this.fileOutput = new FileOutputStream(this.logFile, true);
        this.writer = new OutputStreamWriter(this.fileOutput, StandardCharsets.UTF_8);

    }

}
