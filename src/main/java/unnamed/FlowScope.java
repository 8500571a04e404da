package unnamed;

public interface FlowScope extends ScopeContext, ElementSink
{
}
