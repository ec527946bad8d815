package com.pelvobex.people;

/**
 * This class is a collection of information that Data Binding writes out as
 * javac inputs. There is no code here, this is just a marker that is as close
 * as possible to the databinding code. We do this in order to supply
 * DataBindingInfo to Java IDE with no relationship to Data Binding annotation
 * processing.
 */
public class DataBindingInfo {
}
