// Stand-in for the TEM library's configuration type (com.alnolix.temlibrary), which no registry
// serves; the reader API only passes it through.
package com.alnolix.temlibrary.config;

public class Ntpt3Config {
}
