/*
 * Stand-in for the SMS gateway behind the savings portal: a message is a line on the server's
 * output, and is kept so that a test can read what a phone was sent.
 */
package portal;

import java.util.ArrayList;
import java.util.List;

public class SmsGateway {

    private final List<String[]> sent = new ArrayList<>();

    synchronized void send(String phone, String text) {
        sent.add(new String[]{phone, text});
        System.out.println("SMS to " + phone + ": " + text);
    }

    /** The last message sent to the phone, or null. */
    public synchronized String lastTo(String phone) {
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i)[0].equals(phone)) {
                return sent.get(i)[1];
            }
        }
        return null;
    }
}
