/*
 * Mapper that turns an EventStream into a pipeline. The stream's events pass through SourceMapper
 * and TagMapper, then through the three configured mappers in order. The result is shared,
 * filtered by ItemFilter(3), buffered and observed. It ends in a SourceCallback bound to the same
 * source and tag.
 */
package unnamed;

public final class ObservableChain implements Mapper {

  public final DataSource source;
  public final String tag;
  public final Mapper stepOne;
  public final Mapper stepTwo;
  public final Mapper stepThree;

  public ObservableChain(DataSource source, String tag,
      MultiTargetCallback stepOne, Action stepTwo, CallbackHub stepThree) {
    this.source = source;
    this.tag = tag;
    this.stepOne = stepOne;
    this.stepTwo = stepTwo;
    this.stepThree = stepThree;
  }

  @Override
  public final Object apply(Object o) {
    EventStream stream = (EventStream) o;
    DataSource source = this.source;
    Streams.Source events = stream.events();
    int bufferSize = Flow.BUFFER_SIZE;
    // The events source is checked non-null before it is wrapped in a flow.
    Checks.requireNonNull(events, "source is null");
    PublisherFlow fromSource = new PublisherFlow<>(events);
    SourceMapper sourceMapper = new SourceMapper(source, 5);
    MapFlow mapped = new MapFlow<>(fromSource, sourceMapper);
    String tag = this.tag;
    TagMapper tagMapper = new TagMapper(tag);
    // The three steps apply in constructor order, each after the tag mapping.
    FlowStage stages = new MapFlow<>(mapped, tagMapper).map(this.stepOne).map(stepTwo).map(stepThree);
    ItemFilter filter = new ItemFilter(3);
    Flow shared = new FlowWrapper<>(stages).share();
    FunctionUtils.PredicateAdapter predicate = new FunctionUtils.PredicateAdapter<>(filter);
    FilterFlow filtered = new FilterFlow<>(shared, predicate);
    int size = Flow.BUFFER_SIZE;
    // The buffer size comes from Flow.BUFFER_SIZE and must be positive before the buffered stage
    // is built.
    Checks.verifyPositive(size, "bufferSize");
    BufferedFlow buffered = new BufferedFlow<>(filtered, size);
    ObserveFlow observed = new ObserveFlow<>(buffered);
    SourceCallback callback = new SourceCallback(6, source, tag);
    return new TerminatingFlow<>(observed, callback);
  }
}
