package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by name, as the data-binding compiler generates
 * it: it merges the mappers of the modules whose layouts the app binds (each adds its own
 * dependencies through collectDependencies()). The app module's mapper is added by name, so it
 * joins once it is on the class path.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.rensarix.street_home.DataBinderMapperImpl());
    addMapper(new com.rensarix.zhidaoUi.DataBinderMapperImpl());
    addMapper(new com.rensarix.street_user.DataBinderMapperImpl());
    addMapper("com.rensarix.street");
  }
}
