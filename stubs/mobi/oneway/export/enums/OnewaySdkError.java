// Stand-in for the OneWay ad SDK's error kinds.
package mobi.oneway.export.enums;

public enum OnewaySdkError {
    NOT_INITIALIZED, INITIALIZE_FAILED, LOAD_ERROR, SHOW_ERROR
}
