/*
 * Creates a content view for a load request, starts loading a page into it and returns a
 * ViewFuture that holds the view. The view comes from the owner session's factory. How it is wired
 * depends on whether the session config has keys: with keys it is attached to the session, and
 * without them its client is configured from the session's shared listener and services. In both
 * cases a LoadListener bound to the session, view and future is set on the view client before the
 * renderer starts loading.
 */
package app.core;

import runtime.ActionHandler;

public final class AsyncSessionLoader implements AsyncTransform {
  public final SessionManager owner;

  public final LoadRequest request;

  public final ConfigInfo configInfo;

  public final ViewConfig fontSize;

  public final String name;

  public final String tag;

  public AsyncSessionLoader(SessionManager owner, LoadRequest request, ConfigInfo params, ViewConfig config,
      String name, String tag) {
    this.owner = owner;
    this.request = request;
    this.configInfo = params;
    this.fontSize = config;
    this.name = name;
    this.tag = tag;

  }

  /**
   * The entry argument is not used; all inputs come from the constructor fields.
   */
  @Override
  public final AsyncResult apply(Object entry) throws LoadException {
    final SessionManager session = this.owner;

    ContentView view = session.viewFactory.create(request, configInfo, fontSize);

    ViewFuture result = new ViewFuture<>(view);

    // With keys, the view joins the session and its renderer gets a HandlerAdapter built from
    // fixed values.
    if (session.config.keys != null) {
      session.attach(view);
      ((ContentViewImpl) view).renderer.setHandler(
          new HandlerAdapter(5, 0, 0));
    } else {
      // The same session listener object is passed in every listener slot of configure.
      ViewListener mgr = session.listenerSource.listener;

      ViewClient client = ((ContentViewImpl) view).getViewClient();
      ActionHandler params = new ActionHandler(session.context, null);
      SizeProvider fontSize = session.sizeProvider;
      ShadowService ghost = session.shadowService;
      Loader loader = session.loader;
      RemoteService remote = session.remoteService;
      ((ViewClientImpl) client).configure(mgr, mgr, mgr, mgr, mgr, false, null, params, null, null, fontSize, ghost, loader, remote, null, mgr);

      SessionManager.release(view);
    }

    ContentViewImpl impl = (ContentViewImpl) view;
    ViewClient client = impl.getViewClient();
    ((ViewClientImpl) client).loadListener = new LoadListener(session, view, result);

    // The load listener is assigned just above, so it is in place before loading of name and tag
    // begins.
    impl.renderer.load(name, tag, null);

    return result;
  }
}
