package cn.prilafen.dnh.common.config;

/**
 * Another name for {@link ApiPaths}.
 */
public class ApiUrls extends ApiPaths {

    private ApiUrls() {
        super("");
    }
}
