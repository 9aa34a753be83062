package engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native game engine: the shadows in this package answer the project's native
 * methods through it. It keeps one journal of every call the engine received, with its
 * arguments, and answers with plain values (false, 0, null; "" for the edit box's text) unless a
 * test or a run has set an answer the way the engine would.
 */
public final class Engine {
    private static final List<Call> sJournal = new ArrayList<>();
    private static final Map<String, Object> sAnswers = new HashMap<>();

    /**
     * One call the engine received.
     */
    public static final class Call {
        public final String name;
        public final Object[] args;
        /** The thread the call came on. */
        public final String thread = Thread.currentThread().getName();

        Call(String name, Object[] args) {
            this.name = name;
            this.args = args;
        }

        public Object arg(int index) {
            return args[index];
        }

        @Override
        public String toString() {
            StringBuilder text = new StringBuilder(name).append('(');
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    text.append(", ");
                }
                Object arg = args[i];
                if (arg instanceof int[]) {
                    text.append(Arrays.toString((int[]) arg));
                } else if (arg instanceof float[]) {
                    text.append(Arrays.toString((float[]) arg));
                } else if (arg instanceof byte[]) {
                    text.append('"').append(new String((byte[]) arg, java.nio.charset.StandardCharsets.UTF_8)).append('"');
                } else if (arg instanceof String) {
                    text.append('"').append(arg).append('"');
                } else {
                    text.append(arg);
                }
            }
            return text.append(')').toString();
        }
    }

    private Engine() {
    }

    /**
     * Writes a call to the journal and returns the answer set for its name, or the fallback.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T call(T fallback, String name, Object... args) {
        sJournal.add(new Call(name, args));
        Engine.class.notifyAll();
        return sAnswers.containsKey(name) ? (T) sAnswers.get(name) : fallback;
    }

    public static void record(String name, Object... args) {
        call(null, name, args);
    }

    /**
     * Sets what the engine answers when the named native is called.
     */
    public static synchronized void answer(String name, Object value) {
        sAnswers.put(name, value);
    }

    public static synchronized List<Call> journal() {
        return new ArrayList<>(sJournal);
    }

    public static synchronized List<Call> calls(String name) {
        List<Call> found = new ArrayList<>();
        for (Call call : sJournal) {
            if (call.name.equals(name)) {
                found.add(call);
            }
        }
        return found;
    }

    /**
     * Waits up to two seconds for a call that may still be queued on the GL thread.
     */
    public static synchronized Call await(String name) throws InterruptedException {
        // Counted waits: Robolectric's clock does not move while the test waits. A wait that other
        // calls cut short does not count.
        for (int tries = 0; tries < 20; ) {
            List<Call> found = calls(name);
            if (!found.isEmpty()) {
                return found.get(found.size() - 1);
            }
            int size = sJournal.size();
            Engine.class.wait(100);
            if (sJournal.size() == size) {
                tries++;
            }
        }
        return null;
    }

    /**
     * Empties the journal and forgets every answer.
     */
    public static synchronized void reset() {
        sJournal.clear();
        sAnswers.clear();
    }
}
