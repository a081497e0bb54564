/*
 * Runs a command through Runtime.exec and waits at most a given number of milliseconds for it. A
 * helper thread reads standard output and then the exit code, while the caller joins it with the
 * timeout. The process is destroyed afterwards on every path.
 */
package app.proto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeoutException;

/***
 * 执行 shell 命令，封装了线程等待
 */
public class ShellUtils {

    /**
     * @param cmds shell 命令
     * @param timeout 超时时间 ms
     * @return 结果字符串
     */
    public static String execCommand(String cmds, long timeout) throws IOException, InterruptedException, TimeoutException {
        Process process = Runtime.getRuntime().exec(cmds);

        ProcessWaiter processWaiter = new ProcessWaiter(process);
        processWaiter.start();

        try {
            // A null exitCode after the join means the waiter did not finish in time, or ended on
            // an exception; either case is reported as TimeoutException.
            processWaiter.join(timeout);
            if (processWaiter.exitCode == null) {
                throw new TimeoutException();
            }
        } catch (InterruptedException ex) {
            processWaiter.interrupt();
            // The interrupt flag is restored before rethrowing, so callers up the stack still see
            // the interruption.
            Thread.currentThread().interrupt();
            throw ex;
        } finally {
            process.destroy();
        }

        return processWaiter.output.toString();
    }

    static class ProcessWaiter extends Thread {
        private final Process process;
        private final StringBuilder output = new StringBuilder();
        /**
         * Volatile, so a value written by the waiter thread is visible to the caller even when the
         * join times out.
         */
        private volatile Integer exitCode;

        private ProcessWaiter(Process process) {
            this.process = process;
        }

        @Override
        public void run() {
            try {
                InputStream stdout = process.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(stdout));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Lines are appended without line breaks, so output "a\nb" becomes "ab". Only
                    // standard output is read.
                    output.append(line);
                }
                exitCode = process.waitFor();
            } catch (IOException e) {
            } catch (InterruptedException e) {
            }
        }
    }

}
