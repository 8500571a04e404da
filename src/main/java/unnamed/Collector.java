/*
 * Single-method contract: collect takes a FlowCollector and a Continuation.
 */
package unnamed;

public interface Collector {
   Object collect(FlowCollector collector, Continuation continuation);
}
