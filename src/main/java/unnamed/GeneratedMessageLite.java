/*
 * Empty final subclass of com.google.protobuf.i that adds no members.
 */
package unnamed;

public final class GeneratedMessageLite extends com.google.protobuf.i {
}
