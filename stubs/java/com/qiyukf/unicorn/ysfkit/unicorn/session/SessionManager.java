package com.qiyukf.unicorn.ysfkit.unicorn.session;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the customer-service kit's session state: the service session now open with each
 * account (exchange), 0 when none, and the evaluation state.
 */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();
    private final Map<String, Long> sessions = new HashMap<>();
    private final EvaluationManager evaluationManager = new EvaluationManager();

    public static SessionManager getInstance() {
        return instance;
    }

    public EvaluationManager getEvaluationManager() {
        return evaluationManager;
    }

    public synchronized long getSessionId(String account) {
        Long id = sessions.get(account);
        return id == null ? 0 : id;
    }

    /** The service opened a session with the account: it can be evaluated from now on. */
    public synchronized void onSessionStart(String account, long sessionId) {
        sessions.put(account, sessionId);
        EvaluationManager.onSessionStart(account, sessionId);
    }

    /** The service closed the account's session; its evaluation window starts. */
    public synchronized void onSessionEnd(String account) {
        Long id = sessions.remove(account);
        if (id != null) {
            evaluationManager.onSessionEnd(account, id);
        }
    }
}
