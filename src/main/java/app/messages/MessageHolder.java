package app.messages;

/**
 * The holder that StringUtils.logPair takes with a tag and a message.
 */
public class MessageHolder {
}
