package unnamed;

public final class FlowEmitContinuation extends BaseContinuation {

  public Object result;
  public int label;
  public final EmittingFlow flow;

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // the sign bit marks a resumed call
    this.label |= Integer.MIN_VALUE;
    return flow.emit(null, this);
  }

  public FlowEmitContinuation(EmittingFlow flow, CoroutineContinuation completion) {
    this.flow = flow;
    super(completion);
  }
}
