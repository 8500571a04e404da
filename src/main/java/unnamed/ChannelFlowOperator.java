package unnamed;

/**
 * One class for two shapes chosen by state. State 0 wraps a single FlowSource; state 1 wraps an
 * Iterable of flows collected concurrently. The type of source follows state.
 */
public final class ChannelFlowOperator extends ChannelFlowBase {
    public ChannelFlowOperator(FlowSource flow, AbstractContext context, int capacity, OverflowPolicy overflow, int flags) {
        // Flag bit 2 swaps in EmptyContext, bit 4 forces capacity -3, bit 8 forces SUSPEND. Flags
        // 0 keeps every passed value. The result always has state 0.
        this((Object) flow, (flags & 2) != 0 ? (ExecutionContext) EmptyContext.INSTANCE : (ExecutionContext) context, (flags & 4) != 0 ? -3 : capacity, (flags & 8) != 0 ? OverflowPolicy.SUSPEND : overflow, 0);
    }

    @Override
    public Object collect(FlowSink collector, Continuation continuation) {
        switch (this.state) {
            case 0: {
                CoroutineMarker suspended = CoroutineMarker.COROUTINE_SUSPENDED;
                Object unit = UnitValue.INSTANCE;
                // With capacity -3, collection may bypass the channel entirely when the contexts
                // allow it.
                if (this.capacity == -3) {
                    ExecutionContext collectContext = continuation.getContext();
                    ExecutionContext flowContext = this.context;
                    ExecutionContext newContext;
                    if (!(Boolean) flowContext.fold(Boolean.FALSE, new ContextFoldLambda(2))) {
                        newContext = collectContext.plus(flowContext);
                    } else {
                        newContext = ContextUtils.combineContext(collectContext, flowContext, false);
                    }
                    // Unchanged context: upstream is collected directly in the caller, and any
                    // non-suspended result becomes unit.
                    if (ObjectUtils.areEqual(newContext, collectContext)) {
                        Object collect = ((FlowSource) this.source).collect(collector, continuation);
                        if (collect != suspended) {
                            collect = unit;
                        }
                        if (collect == suspended) {
                            return collect;
                        }
                        return unit;
                    }
                    InterceptorKey key = InterceptorKey.INSTANCE;
                    // The context changed but the interceptor is the same, so collection runs in
                    // the new context without dispatch. The collector is wrapped to keep the
                    // caller's context unless it already sends to a channel or passes through.
                    if (ObjectUtils.areEqual(newContext.get(key), collectContext.get(key))) {
                        ExecutionContext context2 = continuation.getContext();
                        FlowSink target = collector;
                        if (!(collector instanceof ChannelSendingCollector) && !(collector instanceof PassThroughCollector)) {
                            target = new ContextSwitchingCollector(collector, context2);
                        }
                        Object result = UndispatchedHelper.withContextUndispatched(newContext, target, CoroutineUtils.threadContextElements(newContext), new ChannelFlowLambda(this, null, 1), continuation);
                        if (result == suspended) {
                            return result;
                        }
                        return unit;
                    }
                }
                // Any other case falls back to the base class's channel-based collection.
                Object collect2 = super.collect(collector, continuation);
                if (collect2 != suspended) {
                    return unit;
                }
                return collect2;
            }
            default:
                return super.collect(collector, continuation);
        }
    }

    @Override
    public ProducerJob produceImpl(CoroutineScopeHandle scope) {
        // The iterable shape builds its own producer: a channel with this capacity and SUSPEND
        // overflow, in the scope's context combined with this one.
        switch (this.state) {
            case 1: {
                ChannelFlowLambda block = new ChannelFlowLambda(this, null, 0);
                ChannelImpl channel = CoroutineUtils.createChannel(this.capacity, OverflowPolicy.SUSPEND, 4);
                ExecutionContext scopeContext = scope.getCoroutineContext();
                ExecutionContext newContext = ContextUtils.combineContext(scopeContext, this.context, true);
                DefaultDispatcherImpl dispatcher = DispatcherHolder.DEFAULT;
                // The default dispatcher is added only when the combined context has no
                // interceptor and is not that dispatcher itself.
                if (newContext != dispatcher && newContext.get(InterceptorKey.INSTANCE) == null) {
                    newContext = newContext.plus(dispatcher);
                }
                ProducerJob job = new ProducerJob(newContext, channel);
                job.start(StartMode.DEFAULT, job, block);
                return job;
            }
            default:
                return super.produceImpl(scope);
        }
    }

    @Override
    public String toString() {
        switch (this.state) {
            case 0:
                // Only state 0 prints the source, since there it is a single flow.
                return (FlowSource) this.source + " -> " + super.toString();
            default:
                return super.toString();
        }
    }

    public ChannelFlowOperator(Object source, ExecutionContext context, int capacity, OverflowPolicy overflow, int state) {
        super(context, capacity, overflow);
        this.state = state;
        this.source = source;
    }

    public final Object source;
    public int state;

    @Override
    public Object collectTo(ChannelProducer producer, Continuation continuation) {
        int state = this.state;
        Object obj = this.source;
        Object unit = UnitValue.INSTANCE;
        switch (state) {
            case 0: {
                // State 0: upstream emits into a collector that sends each value to the producer's
                // channel.
                ChannelSendingCollector sendingCollector = new ChannelSendingCollector(producer);
                Object collect = ((FlowSource) obj).collect(sendingCollector, continuation);
                CoroutineMarker suspended = CoroutineMarker.COROUTINE_SUSPENDED;
                if (collect != suspended) {
                    collect = unit;
                }
                return collect == suspended ? collect : unit;
            }
            default: {
                ChannelSendingCollector sendingCollector2 = new ChannelSendingCollector(producer);
                // Each flow is launched as its own coroutine in the producer's scope, all sharing
                // one sending collector. This returns without waiting for them.
                for (FlowSource flow : (Iterable<FlowSource>) obj) {
                    CoroutineUtils.launch(producer, null, null, new ChannelFlowLambda(flow, sendingCollector2, null, 2), 3);
                }
                return unit;
            }
        }
    }

    @Override
    public final ChannelFlowBase create(ExecutionContext context, int capacity, OverflowPolicy overflow) {
        int state = this.state;
        Object obj = this.source;
        switch (state) {
            case 0:
                return new ChannelFlowOperator((FlowSource) obj, context, capacity, overflow, 0);
            default:
                return new ChannelFlowOperator((Iterable) obj, context, capacity, overflow, 1);
        }
    }
}
