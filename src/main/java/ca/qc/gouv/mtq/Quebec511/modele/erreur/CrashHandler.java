/*
 * Logs any uncaught throwable with its stack trace, runs pending finalizers, asks
 * GlobalApplication to terminate, then ends the process with exit status 1.
 */
package ca.qc.gouv.mtq.Quebec511.modele.erreur;

import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;

/**
 * Handles all uncaught exceptions in the application
 * */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public final void uncaughtException(Thread thread, Throwable thr) {
        System.out.println("GLOBAL EXCEPTION Exception :" + thr.toString() + " and Message:" + thr.getMessage());
        thr.printStackTrace();
        //Termine l'application complètement
        System.runFinalization();
        GlobalApplication.getInstance().terminate();
        System.exit(1);
    }
}
