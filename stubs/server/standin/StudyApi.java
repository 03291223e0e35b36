// Part of the API stand-in (see ApiStandIn): the course player's paths.
package standin;

public class StudyApi {

    void register(ApiStandIn server) {
    }
}
